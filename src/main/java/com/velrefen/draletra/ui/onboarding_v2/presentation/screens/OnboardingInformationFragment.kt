/*
 * Shows the onboarding information headline with one phrase coloured in draletra_blue. The button
 * moves the shared onboarding flow to its next step.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2InformationBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Onboarding information screen.
 */
internal class OnboardingInformationFragment : BaseBindingFragment<FragmentOnboardingV2InformationBinding>() {

    /**
     * Scoped to the activity, so nextStep moves the same flow that the other onboarding screens
     * use.
     */
    val onboardingViewModel by activityViewModel<OnboardingV2ViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2InformationBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultInformationText = getString(R.string.onboarding_v2_information_default_headline)
        val defaultHighlightedInformationText = getString(R.string.onboarding_v2_information_default_highlight)
        // Colour the highlighted part of the headline, if the headline contains it
        val styledInformationText = SpannableString(defaultInformationText)
        // indexOf returns -1 when the phrase is not in the headline, and the text then stays
        // uncoloured. Otherwise the span covers the phrase with exclusive ends. For example, a
        // start of 5 with a 4-character phrase colours indices 5 to 8.
        val highlightStart = defaultInformationText.indexOf(defaultHighlightedInformationText)
        if (highlightStart >= 0) {
            styledInformationText.setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.draletra_blue)),
                highlightStart,
                highlightStart + defaultHighlightedInformationText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.descriptionText.text = styledInformationText

        binding.nextButton.setOnClickListener {
            // Advancing is left entirely to the view model; this screen keeps no state of its own.
            onboardingViewModel.nextStep()
        }
    }
}
