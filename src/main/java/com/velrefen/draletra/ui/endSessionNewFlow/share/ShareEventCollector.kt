/*
 * Handles each ShareEvent from the share view model's events flow for the dialog fragment. Each
 * event first stops the story button's loading state. The award outcomes then rewrite the
 * placeholder and diamond views. An Instagram share posts the story and, only if that succeeded,
 * asks the award use case in viewModelScope and emits the outcome back into _events, so this same
 * collector receives it next. A share to others opens a general share with extra text chosen by
 * dalmeFen.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel.ShareEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ShareEventCollector(
    private val dialogFragment: ShareSessionDialogFragment
) : FlowCollector<ShareEvent> {

    override suspend fun emit(newEvent: ShareEvent) {
        dialogFragment.apply {
            shareHelper.apply {
                // This runs before the event type is checked, so the loading state ends for share
                // requests and award results alike.
                viewBinding.storyBtn.stopLoading()
                when (newEvent) {
                    is ShareEvent.AlreadyAwarded -> {
                        viewBinding.apply {
                            shareSessionPlaceholder.text = requireContext().getString(R.string.share_session_already_awarded)
                            diamondsImg.hide()
                            diamondsEarned.hide()
                        }
                    }
                    is ShareEvent.DiamondsAwarded -> {
                        viewBinding.apply {
                            // After an award the story button is made non-clickable. The
                            // AlreadyAwarded branch leaves it clickable and hides the diamond
                            // views instead.
                            storyBtn.isClickable = false
                            shareSessionPlaceholder.apply {
                                text = requireContext().getString(R.string.diamonds_earned)
                                setCompoundDrawablesWithIntrinsicBounds(requireContext().getDrawable(R.drawable.ic_check_small), null, null, null)
                            }
                        }
                    }
                    is ShareEvent.ShareToInstagram -> {
                        // The result decides whether an award is requested. When it is false
                        // nothing more is emitted, so the card stays as it was apart from the
                        // stopped loading.
                        val shared = ShareHelper.shareToInstagramStory(requireActivity(), newEvent.bitmap)
                        getShareViewModel().apply {
                            // This runs apart from the current emit call, so the collector returns
                            // and is free to receive the DiamondsAwarded or AlreadyAwarded event
                            // sent below.
                            viewModelScope.launch {
                                if (shared) {
                                    val awarded = shareSessionAwardDiamondsUseCase(dalmeFen)
                                    // The outcome is fed back through the same flow, so it is
                                    // handled by the two branches above.
                                    _events.emit(if (awarded) ShareEvent.DiamondsAwarded else ShareEvent.AlreadyAwarded)
                                }
                            }
                        }
                    }
                    is ShareEvent.ShareToOthers -> {
                        // Chosen from dalmeFen as set in onViewCreated.
                        val shareExtra = if (getShareViewModel().dalmeFen) R.string.share_book_finished_extra else R.string.share_session_extra
                        ShareHelper.shareBitmap(requireContext(), newEvent.bitmap, getString(shareExtra))
                    }
                }
            }
        }
    }
}
