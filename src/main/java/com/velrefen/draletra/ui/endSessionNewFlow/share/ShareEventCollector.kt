package com.velrefen.draletra.ui.endSessionNewFlow.share

import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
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
                // Every event ends the CTA's loading state, including the award results.
                viewBinding.shareCta.stopLoading()
                when (newEvent) {
                    is ShareEvent.AlreadyAwarded -> {
                        viewBinding.apply {
                            // Already awarded: keep the message but drop the diamond count and
                            // icon.
                            awardTextView.text = requireContext().getString(R.string.share_session_already_awarded)
                            diamondsIcon.hide()
                            diamondsTextView.hide()
                        }
                    }
                    is ShareEvent.DiamondsAwarded -> {
                        viewBinding.apply {
                            // After the award the CTA stops taking taps.
                            shareCta.isClickable = false
                            awardTextView.apply {
                                text = requireContext().getString(R.string.diamonds_earned)
                                setCompoundDrawablesWithIntrinsicBounds(requireContext().getDrawable(R.drawable.ic_check_small), null, null, null)
                            }
                        }
                    }
                    is ShareEvent.ShareToInstagram -> {
                        // The award is attempted only if the share call reports success. The
                        // result goes back into the same flow, and this collector handles it next.
                        val shared = requireActivity().shareBitmapToInstagram(bitmap = newEvent.bitmap)
                        getShareViewModel().apply {
                            // emit suspends rather than dropping when the buffer is full.
                            viewModelScope.launch {
                                if (shared) {
                                    val awarded = shareSessionAwardDiamondsUseCase(dalmeFen)
                                    _events.emit(if (awarded) ShareEvent.DiamondsAwarded else ShareEvent.AlreadyAwarded)
                                }
                            }
                        }
                    }
                    is ShareEvent.ShareToOthers -> {
                        // Chosen from dalmeFen as set in onViewCreated.
                        val shareExtra = if (getShareViewModel().dalmeFen) R.string.share_book_finished_extra else R.string.share_session_extra
                        requireContext().shareBitmapToOthers(
                            bitmap = newEvent.bitmap,
                            shareExtra = getString(shareExtra),
                        )
                    }
                }
            }
        }
    }
}
