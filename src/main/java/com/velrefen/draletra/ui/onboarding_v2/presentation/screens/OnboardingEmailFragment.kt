/*
 * Email step of onboarding: shows a fixed question and the email already held in the shared view
 * model's choices, then moves the flow on when Next is tapped.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2EmailBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OnboardingEmailFragment : BaseBindingFragment<FragmentOnboardingV2EmailBinding>() {

    /**
     * Scoped to the activity, so this screen reads the same choices object that the other
     * onboarding steps update.
     */
    val viewModel: OnboardingV2ViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2EmailBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailHeader.text = getString(R.string.onboarding_v2_email_question)
        // orEmpty turns a missing stored email into an empty field instead of failing on null.
        binding.emailText.text = viewModel.userChoices.value.email.orEmpty()
        binding.nextButton.setOnClickListener {
            // The committed email is whatever the view model holds, not anything read from
            // emailText; the flow moves on.
            viewModel.nextStep()
        }
    }
}
