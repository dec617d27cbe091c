/*
 * Builds the onboarding summary, a list of help cards derived from the user's choices. Each
 * emission of userChoices clears the card container and inflates one card per item from
 * summaryHelpItems. The isStrength flag switches the card between a green success look and a blue
 * challenge look. Continue finishes the onboarding, and pausing stops the chart placeholder's
 * animator.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2SummaryBinding
import com.velrefen.draletra.databinding.ItemOnboardingV2SummaryHelpBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.summaryHelpItems
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingSummaryFragment : BaseBindingFragment<FragmentOnboardingV2SummaryBinding>() {
    val viewModel: OnboardingV2ViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2SummaryBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userChoices.collect { choices ->
                binding.helpCardsContainer.removeAllViews()
                // The container is emptied first, so each new set of choices replaces the cards
                // instead of appending to them.
                summaryHelpItems(choices).forEach { help ->
                    addHelpItem(help.titleRes, help.descriptionRes, help.tagRes, help.isStrength)
                }
            }
        }

        binding.continueBtn.setOnClickListener { viewModel.finishOnboarding() }
    }

    override fun onPause() {
        // The animator is cancelled and its reference dropped on every pause.
        binding.booksChartPlaceholder.animator?.cancel()
        binding.booksChartPlaceholder.animator = null
        super.onPause()
    }

    private fun addHelpItem(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @StringRes tagRes: Int,
        isStrength: Boolean,
    ) {
        // Inflated without attaching so the container's layout params apply, and the card is added
        // explicitly at the end.
        val item = ItemOnboardingV2SummaryHelpBinding.inflate(
            layoutInflater,
            binding.helpCardsContainer,
            false,
        )

        // Strength cards get the success background, green check and green tag; all others get the
        // challenge background, blue check and blue tag.
        item.root.setBackgroundResource(
            if (isStrength) R.drawable.bg_onboarding_v2_summary_success else R.drawable.bg_onboarding_v2_summary_challenge,
        )
        item.titleTv.setText(titleRes)
        // The icon goes in the start slot; zeros leave the top, end and bottom slots empty.
        item.titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isStrength) R.drawable.ic_summary_check_green else R.drawable.ic_summary_check_blue,
            0,
            0,
            0,
        )
        item.descriptionTv.setText(descriptionRes)
        item.tagTv.setText(tagRes)
        item.tagTv.setTextColor(
            requireContext().getColor(
                if (isStrength) R.color.onboarding_summary_help_green else R.color.onboarding_summary_help_blue,
            ),
        )

        binding.helpCardsContainer.addView(item.root)
    }

}
