/*
 * Supplies the transform that LibraryOptionLifecycleLambda passes to combine. Each pair of latest
 * choices and save state becomes the value LibraryOptionStateCollector renders.
 */
package onboarding2

import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel

// Pairs the chosen library layout with the current save state.
class LibraryViewStateMapper :
    suspend (OnboardingUserChoices, OnboardingV2ViewModel.LibraryOptionSaveState) -> Pair<LibraryView?, OnboardingV2ViewModel.LibraryOptionSaveState> {

    override suspend fun invoke(
        choices: OnboardingUserChoices,
        state: OnboardingV2ViewModel.LibraryOptionSaveState,
    ): Pair<LibraryView?, OnboardingV2ViewModel.LibraryOptionSaveState> {
        // A null libraryView passes through unchanged, and the collector then selects no option
        // and gives continue false.
        val libraryView = choices.libraryView
        return Pair(libraryView, state)
    }
}
