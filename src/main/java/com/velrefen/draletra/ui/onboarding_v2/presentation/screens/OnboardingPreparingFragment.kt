package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2PreparingBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The personalization page: while the plan is "prepared" its three steps are checked one by one
 * and the progress fills, then the flow moves on by itself.
 */
class OnboardingPreparingFragment : BaseBindingFragment<FragmentOnboardingV2PreparingBinding>() {

    private val viewModel: OnboardingV2ViewModel by activityViewModel()

    private var preparingJob: Job? = null
    private var preparingDone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, FragmentOnboardingV2PreparingBinding::inflate)

    /** The pager resumes only the page on screen, so the animation starts when this page is shown. */
    override fun onResume() {
        super.onResume()
        if (preparingDone || preparingJob?.isActive == true) return
        preparingJob = viewLifecycleOwner.lifecycleScope.launch {
            animatePreparing()
            preparingDone = true
            viewModel.nextStep()
        }
    }

    private suspend fun animatePreparing() {
        val checks = listOf(binding.preparingStep1Check, binding.preparingStep2Check, binding.preparingStep3Check)
        checks.forEach { it.isVisible = false }
        checks.forEachIndexed { index, check ->
            delay(STEP_MILLIS)
            check.isVisible = true
            binding.preparingProgress.progress = (index + 1) / checks.size.toFloat()
        }
    }

    private companion object {
        const val STEP_MILLIS = 800L
    }
}
