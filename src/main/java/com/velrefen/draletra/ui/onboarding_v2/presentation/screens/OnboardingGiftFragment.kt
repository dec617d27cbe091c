/*
 * Gift step of onboarding: on Continue it shows a blur overlay, plays a rewarded ad through the
 * injected helper when one is loaded, then hides the overlay and advances the shared view model.
 * The work runs as one tracked coroutine job, which repeated taps, onPause and onDestroyView can
 * cancel. A flag decides whether pausing may cancel it.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2GiftBinding
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OnboardingGiftFragment : BaseBindingFragment<FragmentOnboardingV2GiftBinding>() {

    private val viewModel: OnboardingV2ViewModel by activityViewModel()
    private val rewardedAdsHelper: RewardedAdsHelper by inject()

    private var pendingJob: Job? = null

    // While set, pausing leaves the pending job running.
    private var keepJobOnPause: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2GiftBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueBtn.setOnClickListener {
            hideKeyboard(requireView())
            // Set before the ad is shown so that the fragment pausing while the ad flow runs does
            // not cancel the job.
            keepJobOnPause = true
            val rewardedAdActivity = requireActivity()
            // Cancelling the previous job first leaves at most one pending ad-then-advance
            // sequence after repeated taps.
            pendingJob?.cancel()
            binding.blurOverlay.isVisible = true
            pendingJob = lifecycleScope.launch {
                // The helper loads its ad itself; with none loaded the flow goes straight on.
                if (rewardedAdsHelper.adLoaded) suspendCancellableCoroutine<Boolean> { c ->
                    rewardedAdsHelper.showRewardedAd(rewardedAdActivity as MainActivity) { if (c.isActive) c.resume(it) }
                }
                // Reached after the ad callback resumes the coroutine, or straight away when no ad
                // is loaded; the callback's Boolean result is ignored.
                binding.blurOverlay.isVisible = false
                viewModel.nextStep()
            }
        }
    }

    override fun onPause() {
        if (!keepJobOnPause) pendingJob?.cancel()
        super.onPause()
    }

    /**
     * The job runs in the fragment's lifecycleScope, which outlives the view, so it is cancelled
     * here before it can touch the binding of a destroyed view; the flag is reset for the next
     * view.
     */
    override fun onDestroyView() {
        pendingJob?.cancel()
        pendingJob = null
        keepJobOnPause = false
        super.onDestroyView()
    }
}
