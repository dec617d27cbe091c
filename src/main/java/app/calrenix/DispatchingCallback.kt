package app.calrenix

import adapter.BackgroundTask
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.character.edit.ClickDispatcher
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAskNameBinding
import com.velrefen.draletra.databinding.DialogEndReadingBinding
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2GiftBinding
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.databinding.CalrenixPagePromptItemBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.subscribeMailchimpContact
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.setOnSingleClickListener
import com.velrefen.draletra.toUserFriendlyString
import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import app.lambdas2.ReadingSessionClickHandler
import com.velrefen.draletra.ui.addBook.dialog.AddBookTimePickerDialogFragment
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.EditThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.deleteThought
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.dialog.AskNameDialog
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.shareToOthers
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGiftFragment
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.calrenix.page.UnlockCostumeLambda
import com.velrefen.draletra.ui.reading.EndReadingDialogFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.EndReadingSessionUserEvents
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import com.vanniktech.rxpermission.RealRxPermission
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose body is chosen by [kind]; [target] and [argument]
 * are the values the chosen body works on.
 */
class DispatchingCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any? {

    /**
     * Each branch casts target, argument and p1 to the types its kind expects, so a mismatched
     * combination throws ClassCastException at the first cast. Any kind not matched below does
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 4, 5, 8, 21, 23, 24 and 25, which nothing constructs, and kind 28's book load of another version are in OtherDispatchingCallback.kt (README "Left out").
            0 -> {
                // Kind 0 handles a picked date. The caller's Calendar is changed in place, so it
                // keeps the picked millis after the callback returns.
                val dob = target as Calendar
                val endAction = argument as (timestamp: Long, dateFormatted: String) -> Unit
                dob.timeInMillis = p1 as Long
                // A new formatter is built on each call: a two-digit day, the month's short name
                // in the device's default locale, and a four-digit year.
                val dateFormat: Format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                // The millis are read back from the calendar, so endAction gets exactly the value
                // that was passed in as p1.
                endAction(dob.timeInMillis, dateFormat.format(dob.timeInMillis))
            }
            1 -> {
                // Kind 1 handles the camera permission result, with p1 as the granted flag.
                // Because the cast makes requireActivity non-null, the check below is true exactly
                // when p1 is true.
                val requireActivity = target as MainActivity
                val dialogFragment = argument as AddReadthonDialogFragment
                if ((if (p1 as Boolean) requireActivity else null) != null) {
                    val context = dialogFragment.context
                    // The context is null once the dialog is detached, and then the background
                    // task is skipped without any message.
                    if (context != null) {
                        // The task runs in the dialog's lifecycleScope, so it is cancelled when
                        // that lifecycle is destroyed.
                        val scope = dialogFragment.lifecycleScope
                        val task = BackgroundTask(dialogFragment, context, 7)
                        scope.launch { task.invoke(null) }
                    }
                } else {
                    // requireContext throws if the dialog is detached, unlike the nullable context
                    // lookups used for the title and body.
                    val cameraPermissionText = dialogFragment.requireContext().getString(R.string.camera_permission)
                    // When permission is refused, this alert's right action reruns the request
                    // through kind 1.
                    DraletraAlertDialog.Builder(
                        context = dialogFragment.context,
                        alertType = DraletraAlertDialog.AlertType.PERMISSION,
                        positiveListener = { RealRxPermission.getInstance(requireActivity).requestPermissions(arrayOf("android.permission.CAMERA")) { DispatchingCallback(1, requireActivity, dialogFragment)(it) } },
                        title = dialogFragment.context?.getString(R.string.allow_permission),
                        body = dialogFragment.context?.getString(R.string.permission_needed, cameraPermissionText)
                    ).build()
                }
            }
            2 -> {
                // Kind 2 handles a book picked in search. The search fragment is dismissed first,
                // then the add-book form is filled with the chosen BookModel.
                val searchFragment = target as SearchBookFragment
                val addBookFragment = argument as AddBookDialogFragment
                val book = p1 as BookModel
                searchFragment.dismiss()
                addBookFragment.fillForm(book)
            }
            3 -> {
                val addBookFragment = target as AddBookDialogFragment
                val dateStart = argument as String
                // Kind 3 shows the time picker in the add-book dialog's childFragmentManager, so
                // the picker belongs to that dialog. It receives the start date string unchanged.
                addBookFragment.childFragmentManager.showDialog(
                    AddBookTimePickerDialogFragment.newInstance(dateStart)
                )
            }
            6 -> {
                // Kind 6 applies saved reminders to three switches by id: 1 to the first switch, 2
                // to the second and 3 to the third.
                val remindersFragment = target as MultipleRemindersFragment
                val result = argument as List<ReminderSettings>
                val binding = remindersFragment.binding
                val saturdaySwitch = binding.thirdReminderSwitch
                val fridaySwitch = binding.secondReminderSwitch
                val tuesdaySwitch = binding.firstReminderSwitch
                // find returns the first match, so with duplicate ids only the first entry is
                // applied. With no match the switch is turned off. For example, with ids 1 and 3
                // present, the first and third switches are updated and the second is unchecked.
                val firstSettings = result.find { it.id == 1 }
                if (firstSettings != null) {
                    firstSettings.updateSwitch(tuesdaySwitch)
                } else {
                    tuesdaySwitch.isChecked = false
                }
                val secondSettings = result.find { it.id == 2 }
                if (secondSettings != null) {
                    secondSettings.updateSwitch(fridaySwitch)
                } else {
                    fridaySwitch.isChecked = false
                }
                val thirdSettings = result.find { it.id == 3 }
                if (thirdSettings != null) {
                    thirdSettings.updateSwitch(saturdaySwitch)
                } else {
                    saturdaySwitch.isChecked = false
                }
                // The permission check runs with empty callbacks, so its outcome has no effect
                // here.
                remindersFragment.checkExactAlarmPermission({}, {})
            }
            7 -> {
                // Kind 7 deletes a quote from its edit sheet. A null quote gives a null bookId,
                // and both are passed to deleteQuote as they are.
                val listFragment = target as QuoteListFragment
                val bottomSheetDialog = argument as EditQuoteDialog
                val quote = p1 as QuoteModel?
                val viewModel = listFragment.viewModel
                val bookId = quote?.bookId
                viewModel.deleteQuote(bookId, quote)
                // The sheet closes right after deleteQuote is called.
                bottomSheetDialog.dismiss()
            }
            9 -> {
                // Kind 9 reacts to the typed name. Only the button tint changes; nothing here
                // enables or disables the button.
                val binding = target as DialogAskNameBinding
                val askNameDialog = argument as AskNameDialog
                val text = p1 as String?
                val color = if (text != null && !text.isBlank() && text.length >= 3) {
                    R.color.draletra_blue
                } else {
                    R.color.gray_06
                }
                binding.continueButton.backgroundTintList =
                    ContextCompat.getColorStateList(askNameDialog.requireContext(), color)
            }
            10 -> {
                // Kind 10 deletes a thought from its edit sheet.
                val listFragment = target as ThoughtListFragment
                val bottomSheetDialog = argument as EditThoughtDialog
                val thought = p1 as ThoughtModel?
                val viewModel = listFragment.viewModel
                // The delete is launched on Dispatchers.IO in viewModelScope, so it outlives the
                // fragment. The sheet is dismissed at once without waiting for the delete.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.deleteThought(thought) }
                bottomSheetDialog.dismiss()
            }
            11 -> {
                // Kind 11 does the same as kind 3, but for the edit-book dialog's
                // childFragmentManager.
                val editBookFragment = target as EditBookDialogFragment
                val dateStart = argument as String
                editBookFragment.childFragmentManager.showDialog(
                    AddBookTimePickerDialogFragment.newInstance(dateStart)
                )
            }
            15 -> {
                // Kind 15 handles an entered email. The email is written into the shared
                // registration model before that model is registered, so registration sees it.
                val calrenixQrText = target as CalrenixRegisterUserModel
                val pageFragment = argument as CalrenixPageFragment
                val email = p1 as String
                calrenixQrText.email = email
                // The subscription status is read at this moment and passed along with the email.
                email.subscribeMailchimpContact(pageFragment.subscriptionManager.subscriptionStatus())
                pageFragment.pageViewModel.registerCalrenixUser(calrenixQrText)
                val viewModel = pageFragment.pageViewModel
                val calrenixModel = pageFragment.calrenixModel
                // UnlockCostumeLambda is launched in viewModelScope after registerCalrenixUser has
                // been called. It does not wait for any result from that call.
                viewModel.viewModelScope.launch { UnlockCostumeLambda(viewModel, calrenixModel)() }
            }
            16 -> {
                // Kind 16 adds one prompt row to the page.
                val pageFragment = target as CalrenixPageFragment
                val promptModel = argument as CalrenixPrompt
                val binding = pageFragment.binding
                val promptParent = binding.promptsList
                // The row is inflated against promptsRoot only for its layout params. Because
                // attachToRoot is false, the row is added by hand to promptsList further down.
                val promptView = pageFragment.layoutInflater.inflate(
                    R.layout.calrenix_page_prompt_item,
                    binding.promptsRoot,
                    false
                )
                // The row binding is built by hand. A missing child view throws
                // NullPointerException with that view's resource name.
                val promptItem = ViewBindings.findChildViewById<AppCompatImageView>(promptView, R.id.check_img)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(promptView.resources.getResourceName(R.id.check_img))
                    )
                val promptText = ViewBindings.findChildViewById<TextView>(promptView, R.id.calrenix_page_prompt_item)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            promptView.resources.getResourceName(R.id.calrenix_page_prompt_item)
                        )
                    )
                // The row's root must be a LinearLayout, or this cast throws.
                val promptLayout = promptView as LinearLayout
                val promptBinding = CalrenixPagePromptItemBinding(promptLayout, promptItem, promptText)
                // The list, title and divider are shown again for every prompt, so the result is
                // the same after any number of calls.
                promptParent.visibility = View.VISIBLE
                binding.promptsTitle.visibility = View.VISIBLE
                binding.promptsDivider.visibility = View.VISIBLE
                // A checked prompt is tinted draletra_green; an unchecked one uses achi_unlocked.
                val color = if (promptModel.checked) R.color.draletra_green else R.color.achi_unlocked
                promptItem.imageTintList = ContextCompat.getColorStateList(pageFragment.requireContext(), color)
                promptText.text = promptModel.prompt
                // On Draletra readathons the check icon stays hidden until the user is registered.
                if (pageFragment.calrenixModel.draletraCalrenix && !pageFragment.calrenixModel.registered) {
                    promptItem.hide()
                }
                promptParent.addView(promptLayout)
                // Clicks on the check image go to ClickDispatcher kind 19, which receives this
                // prompt, the page fragment and this row's binding.
                promptItem.setOnClickListener(
                    ClickDispatcher(19, promptModel, pageFragment, promptBinding)
                )
            }
            17 -> {
                // Kind 17 passes a finished Deferred's outcome to a CompletableDeferred. p1 is the
                // completion cause, and null means success.
                val source = target as Deferred<Any?>
                val deferred = argument as CompletableDeferred<Any?>
                val completedExceptionally = p1 as Throwable?
                if (completedExceptionally != null) {
                    // On the JVM, coroutine cancellation uses this same CancellationException
                    // type, so a cancelled source cancels the target instead of failing it.
                    if (completedExceptionally is CancellationException) {
                        deferred.cancel(completedExceptionally)
                    } else {
                        deferred.completeExceptionally(completedExceptionally)
                    }
                } else {
                    // getCompleted is only valid because this runs after the source has completed
                    // without a cause.
                    deferred.complete(source.getCompleted())
                }
            }
            18 -> {
                // Kind 18 passes a Deferred's outcome to a CallbackToFutureAdapter completer, so
                // the future it backs follows the Deferred. Cancellation becomes setCancelled, any
                // other cause becomes setException, and success sets the completed value.
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                val deferred = argument as Deferred<Any?>
                val completedExceptionally = p1 as Throwable?
                if (completedExceptionally != null) {
                    if (completedExceptionally is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(completedExceptionally)
                    }
                } else {
                    completer.set(deferred.getCompleted())
                }
            }
            20 -> {
                // Kind 20 shares the infographic page being shown. Nothing happens when there is
                // no current page view.
                val infographicsFragment = target as InfographicsDialogFragment
                val binding = argument as FragmentInfoGBinding
                val currentPageView = infographicsFragment.currentPageView()
                if (currentPageView != null) {
                    val infographicViewModel = infographicsFragment.viewModel
                    // The pager index is read before the launch, so the page index shared is the
                    // one current when this callback runs.
                    val currentItem = binding.viewPager.currentItem
                    infographicViewModel.viewModelScope.launch { shareToOthers(currentItem, currentPageView, infographicViewModel) }
                }
            }
            27 -> {
                // Kind 27 opens the end-of-reading dialog.
                val sessionFragment = target as ReadingSessionDialogFragment
                val data = argument as BookModel
                val binding = sessionFragment.binding
                val isPercentageBook = data.isPercentageMode

                val isAudioBook = data.isAudioBook
                // The total and current page numbers are taken from the book when the dialog opens
                // and passed in its arguments bundle.
                val totalPages = data.totalPages()
                val currentPage = data.currentPageNumber()

                val dialog = EndReadingDialogFragment().apply {
                    arguments = bundleOf(
                        "IS_PERCENTAGE" to isPercentageBook,
                        "IS_AUDIOBOOK" to isAudioBook,
                        "TOTAL_PAGES" to totalPages,
                        "CURRENT_PAGE" to currentPage
                    )
                    // Kind 29 sends the dialog's events to the session fragment and binding.
                    dialogEvents = DispatchingCallback(29, sessionFragment, binding)
                        as (EndReadingSessionUserEvents) -> Unit
                }
                // The dialog is shown in the session fragment's parentFragmentManager under a
                // fixed tag.
                dialog.show(sessionFragment.parentFragmentManager, "EndReadingDialogFragment")
            }
            28 -> {
                // Kind 28 updates the session UI for a media player state.
                val sessionFragment = target as ReadingSessionDialogFragment
                val mediaPlayerState = argument as ReadingSessionMediaPlayerState
                val playPauseBtn = sessionFragment.binding.playPauseButton
                when (mediaPlayerState) {
                    ReadingSessionMediaPlayerState.Paused -> {
                        // While paused the button shows the play icon, and while playing it shows
                        // the pause icon.
                        playPauseBtn.setImageResource(R.drawable.ic_b_play)
                    }
                    ReadingSessionMediaPlayerState.Playing -> {
                        playPauseBtn.setImageResource(R.drawable.ic_b_pause)
                    }
                    is ReadingSessionMediaPlayerState.Ready -> {
                        val sounds = mediaPlayerState.sounds
                        val readingSoundText =
                            sessionFragment.binding.soundNameText
                        // With an empty sound list, getOrNull returns null and the label text is
                        // set to null.
                        val getReadingSound = sounds.getOrNull(0)
                        readingSoundText.text = getReadingSound?.soundName?.toUserFriendlyString()
                        // Taps on the sound label go to ReadingSessionClickHandler with the
                        // session fragment and 1.
                        setOnSingleClickListener(ReadingSessionClickHandler(sessionFragment, 1), readingSoundText)
                        // The book load and session start of another version's Ready branch are
                        // in OtherDispatchingCallback.kt; the fragment loads its book itself.
                    }
                    is ReadingSessionMediaPlayerState.SoundChanged -> {
                        val readingSoundText =
                            sessionFragment.binding.soundNameText
                        // A changed sound's text is shown as received, without
                        // toUserFriendlyString.
                        readingSoundText.text = mediaPlayerState.sound
                    }
                }
            }
            29 -> {
                // Kind 29 handles the end dialog's events, which kind 27 sets up.
                val sessionFragment = target as ReadingSessionDialogFragment
                val binding = argument as FragmentContinueReadingBinding
                val event = p1 as EndReadingSessionUserEvents
                when (event) {
                    EndReadingSessionUserEvents.DontSaveSession ->
                        sessionFragment.viewModel.handleEvent(ReadingSessionEvents.DontSaveSession)
                    // Closing the end dialog goes back to the running session.
                    EndReadingSessionUserEvents.Dismiss -> sessionFragment.togglePauseResume(resume = true)
                    // The reading time is the session timer's text.
                    is EndReadingSessionUserEvents.SaveSession -> sessionFragment.viewModel.handleEvent(
                        ReadingSessionEvents.SaveSession(
                            event.pagesRead,
                            binding.timerText.text.toString(),
                            sessionFragment.hasInternetConnection(showSnackbar = false)
                        )
                    )
                }
            }
            26 -> {
                // Kind 26 toggles an expand state held in a Ref.BooleanRef shared with the caller.
                // The flag is flipped before the icon is chosen.
                val isExpanded = target as Ref.BooleanRef
                val binding = argument as DialogEndReadingBinding
                isExpanded.element = !isExpanded.element
                // Starting from false, the flag becomes true and ic_plus is shown; the next tap
                // sets it to false and shows ic_minus.
                val resId = if (isExpanded.element) R.drawable.ic_plus else R.drawable.ic_minus
                binding.expandIcon.setImageResource(resId)
            }
        }
        // Every kind returns Unit, so callers never get a value from the chosen body.
        return Unit
    }
}
