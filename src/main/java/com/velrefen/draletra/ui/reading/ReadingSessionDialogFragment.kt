/*
 * A full-screen dialog that runs a reading session for one book. Its book id comes from the
 * arguments, and the view model fetches the session. The views are then bound from states that the
 * collector passes back through bindViews. Timer ticks and timer state changes reach it over the
 * default EventBus: ticks are written straight to the timer text, and state changes are forwarded
 * to the view model as events. User actions go to the view model through handleEvent, or to
 * DispatchingCallback with an action number. A later subscription change rebinds the views from
 * the view model's current book and timer text.
 */
package com.velrefen.draletra.ui.reading

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.BuildConfig
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.events.OnReadingTimerStateChange
import com.velrefen.draletra.events.UpdateTimerEvent
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.getNotificationManager
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.observeSubscriptionChanges
import com.velrefen.draletra.ui.bookDetails.quoteList.AddQuoteDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.calrenix.DispatchingCallback
import app.character.edit.ClickDispatcher
import app.lambdas2.ReadingSessionClickHandler
import app.lambdas2.ReadingSessionStateCollector
import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import com.velrefen.draletra.ui.reading.viewmodel.FetchReadingSessionCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingSessionDialogFragment :
    BaseRequestPermissionsDialogFragment<FragmentContinueReadingBinding>(DialogStyle.FULLSCREEN) {
    var wasPaused = false
    val viewModel: ReadingSessionDialogViewModel by viewModel()

    var quoteDialog: AddQuoteDialog? = null
    /**
     * launchCamera does nothing while this is null.
     */
    var activityResultLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private var permissionLauncher2: ActivityResultLauncher<Array<String>>? = null

    companion object {
        /**
         * The id is stored under "book_id", the key that onViewCreated reads back. A null id is
         * stored as null and passed on to the fetch.
         */
        fun newInstance(bookId: String?) =
            ReadingSessionDialogFragment().apply {
                arguments = bundleOf(Pair("book_id", bookId))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which is longer than the view exists.
        // This is why both subscriber methods guard viewBinding with ?.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on every session state that carries the book and again on each subscription change, so
     * everything here must tolerate repeated calls. For example, page 42 of 300 is formatted into
     * the reading_now string as those two numbers. Audio books hide that line and get no click
     * listener on it.
     */
    fun bindViews(bookModel: BookModel, startTime: String?) {
        viewBinding.apply {
            bookTitle.text = bookModel.name
            authorName.text = bookModel.author
            readingInfo.text =
                getString(R.string.reading_now).format(
                    bookModel.currentPageNumber(),
                    bookModel.totalPages,
                )
            bookCover.loadBookCover(bookModel, false)
            if (bookModel.isAudioBook) {
                readingInfo.visibility = View.GONE
            } else {
                readingInfo.setOnClickListener(ClickDispatcher(21, this@ReadingSessionDialogFragment, bookModel, this))
            }
            timerText.text = startTime
        }
        // Starts a new sound fetch each time the views are bound, rebinds included.
        viewModel.launchSoundsFetch(viewModel)
        // Only Android 13 and later need a runtime grant to post notifications. The request is
        // made only while notifications are currently disabled, so it repeats on each bind until
        // they are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationManger = requireContext().getNotificationManager()
            if (!notificationManger.areNotificationsEnabled()) {
                permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }

    /**
     * Every user or bus event reaches the view model through this one path.
     */
    private fun handleEvent(event: ReadingSessionEvents) {
        viewModel.handleEvent(event)
    }

    /**
     * A null resume is passed through unchanged. The toggle button passes false.
     */
    fun togglePauseResume(resume: Boolean?) {
        handleEvent(ReadingSessionEvents.OnTogglePauseResume(resume = resume))
    }

    fun showAddQuoteDialog(quote: String?) {
        // The quote travels in the arguments under "QUOTE_TEXT". Each call replaces the previously
        // held dialog reference.
        quoteDialog = AddQuoteDialog().apply {
            arguments = bundleOf().apply { putString("QUOTE_TEXT", quote) }
        }
        quoteDialog?.show(childFragmentManager, "AddQuoteDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, FragmentContinueReadingBinding::inflate)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(updateTimerEvent: UpdateTimerEvent) {
        viewBinding?.apply {
            timerText.text = updateTimerEvent.timeElapsed
        }
    }

    @Subscribe
    fun onEvent(event: OnReadingTimerStateChange) {
        viewBinding?.apply {
            handleEvent(ReadingSessionEvents.ChangeToggleState(state = event.state))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the shared click handlers are attached below.
        viewBinding?.initViews()
        // Action 16 has no case of its own: its else branch attaches every button's click handler.
        ReadingSessionClickHandler(this, 16).invoke(viewBinding)
        // The view model's states drive the screen; the loaded book arrives as a Normal/Audio
        // reading session state, which binds the views.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle and stops when the view is destroyed.
            viewModel.events.collect(ReadingSessionStateCollector(this@ReadingSessionDialogFragment))
        }
        // The fetch runs in the view model's scope on its main dispatcher, so it is not cancelled
        // with the view. Its result reaches the screen only through the events flow collected
        // above.
        viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
            FetchReadingSessionCoroutine(viewModel, arguments?.getString("book_id"))
        }
        // Runs only on a later subscription change, once the book has been loaded.
        viewLifecycleOwner.observeSubscriptionChanges(subscriptionManager, false) {
            bindViews(viewModel.book, viewModel.timerText)
        }
    }

    fun showEndSessionDialog(binding: FragmentContinueReadingBinding, book: BookModel) {
        DispatchingCallback(27, this, book).invoke(binding)
    }

    fun updateMediaPlayerState(binding: FragmentContinueReadingBinding, state: ReadingSessionMediaPlayerState) {
        DispatchingCallback(28, this, state).invoke(binding)
    }

    /** The end-of-session flow has taken over from the session screen. */
    fun onPriveRixDialogShown() {
        // Allowing state loss lets the dismissal go ahead even after the fragment's state has been
        // saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    fun launchCamera(uri: Uri) {
        activityResultLauncher?.launch(uri)
    }

    fun onSavedSuccessfully(stringRes: Int) {
        showMessageRes(stringRes)
    }

    private fun FragmentContinueReadingBinding.initViews() {
        // The favourite button is shown only in debug builds.
        favoriteButton.isVisible = BuildConfig.DEBUG
        previewQuote.setOnClickListener {
            if (it.hasOnClickListeners()) {
                // The quote dialog opens only through requirePro, carrying the preview text as it
                // is when clicked.
                proHelper.requirePro(parentFragmentManager) {
                    showAddQuoteDialog(previewQuote.text.toString())
                }
            }
        }
        toggleButton.setOnClickListener {
            togglePauseResume(false)
        }
    }
}
