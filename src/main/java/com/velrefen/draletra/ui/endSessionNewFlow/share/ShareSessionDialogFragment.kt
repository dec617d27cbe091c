/*
 * This is a fullscreen dialog that shows shareable session pages in a ViewPager2 and shares the
 * page on screen as a bitmap. onViewCreated reads the arguments written by newInstance, stores
 * dalmeFen on the view model, sets Loading and launches the page load. It then starts two
 * lifecycleScope collectors: UiStateCollector renders states into the pager, and
 * ShareEventCollector carries out share events. The buttons capture the current page with
 * drawToBitmap and hand it to _events with tryEmit, so a tap never suspends. If the single extra
 * buffer slot is still taken, tryEmit returns false and that tap is lost.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogShareSessionBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel.ShareEvent
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel.UiState
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import draletra.suspend.MultiTaskSuspendLambda
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ShareSessionDialogFragment : BaseBindingDialogFragment<DialogShareSessionBinding>(
    DialogStyle.FULLSCREEN
) {

    /**
     * The view model is resolved through Koin on first use. NONE skips locking, so it is only read
     * from the main-thread callbacks and listeners here.
     */
    private val viewModel: ShareSessionViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    val endSessionFlowHelper: EndSessionFlowHelper by inject()
    val shareHelper: ShareHelper by inject()

    // The ViewPager2 keeps its pages in an internal RecyclerView at child index 0.
    fun currentPageView(): View? {
        val viewPager = viewBinding.sessionShareViewpager
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        // This returns null when the current page has no bound view holder, and callers then share
        // nothing.
        return recyclerView.findViewHolderForAdapterPosition(viewPager.currentItem)?.itemView
    }

    /** Shares the page shown, as the share button does. */
    fun shareSession() = currentPageView()?.let { getShareViewModel()._events.tryEmit(ShareEvent.ShareToOthers(it.drawToBitmap())) }

    /**
     * Both collectors reach the view model through this accessor on the fragment.
     */
    fun getShareViewModel(): ShareSessionViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, DialogShareSessionBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookId = arguments?.getString("BOOK_ID")
        // Missing arguments fall back to a null book id and false flags.
        val dalmeFen = arguments?.getBoolean("BOOK_FINISHED") ?: false
        val fromReadingSessionFlow = arguments?.getBoolean("FROM_READING_SESSION_FLOW") ?: false

        getShareViewModel().apply {
            // This must be set before the load below, because getSolnoRenEntries picks its page
            // source from dalmeFen. ShareEventCollector also reads it later to choose the share
            // text.
            this.dalmeFen = dalmeFen
            // When the view is recreated over a view model already holding pages or an error, this
            // resets to Loading so the loading bar shows during the reload.
            if (_uiState.value !is UiState.Loading) {
                _uiState.value = UiState.Loading
            }
            viewModelScope.launch {
                // Goal pages always follow the session pages, and a null session result counts as
                // empty. For example, 3 session pages and 2 goal pages give 5 pages starting at
                // index 0. An exception from either call becomes Error.
                _uiState.value = try {
                    val pages = getSolnoRenEntries(bookId, true).orEmpty()
                    UiState.SharePages(pages + getGoalShareEntries(), 0)
                } catch (exception: Exception) {
                    UiState.Error(exception)
                }
            }
        }
        // uiState is a StateFlow, so this collector still gets the latest state even if the load
        // has finished. events has no replay, so only events emitted after ShareEventCollector
        // subscribes are handled.
        lifecycleScope.launch { getShareViewModel().uiState.collect(
            UiStateCollector(
                dialogFragment = this@ShareSessionDialogFragment,
            )
        ) }
        lifecycleScope.launch { getShareViewModel().events.collect(
            ShareEventCollector(
                dialogFragment = this@ShareSessionDialogFragment,
            )
        ) }

        val context = requireContext()
        viewBinding.apply {
            if (fromReadingSessionFlow) {
                lifecycleScope.launch {
                    // The five views start fully transparent and then fade in. animate() starts
                    // each fade without waiting, so all five fade together.
                    for (shownView in listOf(shareSessionPlaceholder, diamondsEarned, diamondsImg, shareBtn, storyBtn)) {
                        shownView.alpha = 0f
                        shownView.show()
                        shownView.animate().alpha(1f)
                    }
                }
            } else {
                shareSessionPlaceholder.show()
                diamondsEarned.show()
                diamondsImg.show()
                shareBtn.show()
                storyBtn.show()
            }

            // Outside the reading-session flow the close icon is the only way out, because continueBtn
            // and the checkbox are hidden.
            if (!fromReadingSessionFlow) {
                continueBtn.hide()
                skipCheckbox.hide()
                closeBtn.show()
            }

            storyBtn.setLeftIcon(R.drawable.ic_instagram)
            storyBtn.text = context.getString(R.string.share_story)

            diamondsEarned.text = getString(R.string.goal_diamonds_earned, 25)
            // The flow's next step runs before the card closes (MultiTaskSuspendLambda kind 13).
            continueBtn.setOnClickListener {
                lifecycleScope.launch(block = MultiTaskSuspendLambda(this@ShareSessionDialogFragment, null, 13) as suspend CoroutineScope.() -> Unit)
            }
            // This captures the page the same way as the share button but emits ShareToInstagram.
            // ShareEventCollector stops this button's loading indicator when it handles the event.
            storyBtn.setOnButtonClickListener {
                currentPageView()?.let {
                    getShareViewModel()._events.tryEmit(ShareEvent.ShareToInstagram(it.drawToBitmap()))
                }
            }
            shareBtn.setOnClickListener {
                currentPageView()?.let {
                    getShareViewModel()._events.tryEmit(ShareEvent.ShareToOthers(it.drawToBitmap()))
                }
            }
            closeBtn.setOnClickListener {
                dismiss()
            }
            // A checked box means skip, so the stored value is the inverse of isChecked.
            skipCheckbox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setShowDetailedFlowSolnoRenDialogUseCase(!isChecked)
            }
        }
    }

    companion object {
        /**
         * The three argument keys are written only here, and onViewCreated reads them by the same
         * literal strings. Renaming a key needs both places changed.
         */
        fun newInstance(
            bookId: String?,
            dalmeFen: Boolean,
            fromReadingSessionFlow: Boolean,
        ): ShareSessionDialogFragment {
            return ShareSessionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("BOOK_ID", bookId)
                    putBoolean("BOOK_FINISHED", dalmeFen)
                    putBoolean("FROM_READING_SESSION_FLOW", fromReadingSessionFlow)
                }
            }
        }
    }
}
