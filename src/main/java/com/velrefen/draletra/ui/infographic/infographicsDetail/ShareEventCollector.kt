/*
 * Collects share events from the view model and applies each one to the fragment's binding. Every
 * event first stops the reward button's loading indicator. An Instagram share passes the award to
 * awardDiamonds in the view model scope. Other shares open a generic share sheet with an extra
 * text. The two award events rewrite the reward label.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.gone
import kotlinx.coroutines.launch
import com.velrefen.draletra.helpers.share.ShareHelper
import kotlinx.coroutines.flow.FlowCollector

internal class ShareEventCollector(
    private val fragment: InfographicsDialogFragment,
) : FlowCollector<InfographicsViewModel.ShareEvent> {
    override suspend fun emit(value: InfographicsViewModel.ShareEvent) {
        val helper = ShareHelper
        val binding: FragmentInfoGBinding = fragment.binding
        binding.shareRewardButton.stopLoading()

        when (value) {
            is InfographicsViewModel.ShareEvent.ShareToInstagram -> {
                // The Boolean returned by the Instagram share decides whether awardDiamonds does
                // anything.
                val withDiamondsEnabled = helper.shareToInstagramStory(fragment.requireActivity(), value.bitmap)
                val viewModel = fragment.viewModel

                // This is launched in viewModelScope and not awaited, so the three-second wait and
                // the award call do not block this collector. They are tied to the view model's
                // lifetime rather than to the fragment's.
                viewModel.viewModelScope.launch {
                    awardDiamonds(withDiamondsEnabled, viewModel)
                }
            }

            is InfographicsViewModel.ShareEvent.ShareToOthers ->
                helper.shareBitmap(
                    fragment.requireContext(),
                    value.bitmap,
                    fragment.getString(R.string.share_book_finished_extra),
                )

            // Hides the diamond icon and the amount so that only the already-awarded message
            // shows.
            InfographicsViewModel.ShareEvent.AlreadyAwarded -> {
                binding.rewardText.text =
                    fragment
                        .requireContext()
                        .getString(R.string.share_session_already_awarded)
                binding.diamondIcon.gone()
                binding.diamondAmount.gone()
            }

            InfographicsViewModel.ShareEvent.DiamondsAwarded -> {
                // Once diamonds are granted, the button stops taking taps and the label gets a
                // check icon.
                binding.shareRewardButton.isClickable = false
                binding.rewardText.apply {
                    text = fragment.requireContext().getString(R.string.diamonds_earned)
                    setCompoundDrawablesWithIntrinsicBounds(
                        fragment.requireContext().getDrawable(R.drawable.ic_check_small),
                        null,
                        null,
                        null,
                    )
                }
            }
        }
    }
}
