package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.view.View
import com.twodoor.draletra.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors the completion state into a full-screen overlay that shows progress
 * while saving and a retry button when saving failed.
 */
class CompletionStateCollector(
    val fragment: OnboardingV2Fragment,
) : FlowCollector<OnboardingV2ViewModel.CompletionState> {
    override suspend fun emit(value: OnboardingV2ViewModel.CompletionState) {
        val isSaving = value == OnboardingV2ViewModel.CompletionState.SAVING
        val isError = value == OnboardingV2ViewModel.CompletionState.ERROR
        // The overlay stays up in both the saving and the error state. The spinner and the retry
        // button tell the two apart.
        fragment.binding.completionOverlay.visibility =
            if (isSaving || isError) View.VISIBLE else View.GONE
        fragment.binding.completionProgress.visibility = if (isSaving) View.VISIBLE else View.GONE
        // Every state other than ERROR sets the saving text, even while the overlay is hidden.
        fragment.binding.completionMessage.setText(
            if (isError) {
                R.string.onboarding_v2_save_failed
            } else {
                R.string.onboarding_v2_saving
            },
        )
        fragment.binding.completionRetry.visibility = if (isError) View.VISIBLE else View.GONE
        // Hide the pager and top bar from accessibility services while the overlay is shown.
        val importance =
            if (isSaving || isError) {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            } else {
                // Restoring AUTO when the overlay hides makes the pager and top bar reachable
                // again.
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
        fragment.binding.onboardingV2Vp.importantForAccessibility = importance
        fragment.binding.topBar.root.importantForAccessibility = importance
    }
}
