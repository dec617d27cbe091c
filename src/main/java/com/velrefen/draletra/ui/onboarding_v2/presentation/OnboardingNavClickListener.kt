/*
 * Handles onboarding button clicks by calling into the fragment's view model, with the action type
 * given at construction choosing among three actions.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingStep
import kotlinx.coroutines.launch

/**
 * Click handler shared by the onboarding buttons; [actionType] selects the action.
 */
class OnboardingNavClickListener(
    val fragment: OnboardingV2Fragment,
    val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // Reports the pager's current position to the view model as the current page.
                fragment.viewModel().setCurrentPage(
                    fragment.binding.onboardingV2Vp.currentItem,
                )
            }

            1 -> {
                val steps = fragment.viewModel().steps
                // The cast assumes the step at the pager's position is a Page, and any other step
                // type throws ClassCastException.
                val screen =
                    (steps[fragment.binding.onboardingV2Vp.currentItem] as OnboardingStep.Page).screen
                val viewModel = fragment.viewModel()
                // Recorded before any defaults are applied, so the view model knows which screen
                // was skipped.
                viewModel.skippedScreen = screen
                // Fill in defaults for the screen being left before moving on.
                if (screen == OnboardingScreen.GIFT &&
                    viewModel.userChoicesStore.choices.value.giftDiamonds == null
                ) {
                    // Runs only when no gift amount has been chosen yet, and it also adds 50
                    // diamonds to the repository.
                    viewModel.updateChoices(com.dornetia.sdk.identity.c_2(50, 3))
                    viewModel.diamondsRepository.addDiamonds(50, false)
                }
                if (screen == OnboardingScreen.ALARM) {
                    viewModel.updateChoices(OnboardingChoicesUpdate(emptyList(), 0))
                }
                viewModel.goToNextStep()
            }

            else -> {
                val viewModel = fragment.viewModel()
                // Retry runs only from the ERROR state, so clicks while saving or after success do
                // nothing.
                if (viewModel.completionState.value == OnboardingV2ViewModel.CompletionState.ERROR) {
                    viewModel.viewModelScope.launch { viewModel.loadLibraryAndFinish() }
                }
            }
        }
    }
}
