/*
 * Runs one onboarding loading step chosen by variant: 0, 2 and 3 refresh the reading plan, and any
 * other value fetches the onboarding library view and merges it into the user choices.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.library.domain.model.LibraryView
import java.util.concurrent.CancellationException

class OnboardingLibraryLoader(
    private val viewModel: OnboardingV2ViewModel,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            0, 2, 3 -> {
                viewModel.refreshReadingPlan()
                return
            }
            else -> {
                try {
                    val libraryView: LibraryView = viewModel.getOnboardingLibraryViewUseCase.invoke()
                    viewModel.updateUserChoices(PlanLabelAction(libraryView, 1))
                } catch (e: CancellationException) {
                    throw e
                } catch (e2: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e2)
                }
                return
            }
        }
    }
}
