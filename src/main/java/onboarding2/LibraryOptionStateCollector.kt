/*
 * Renders one pair of chosen library layout and save state onto the library option screen. Each
 * emission marks the matching option as selected, passes the saving flag to all three options, and
 * recomputes the continue button and error text. Every view is set again from the pair it
 * receives, so nothing carries over from earlier emissions.
 */
package onboarding2

import android.view.View
import com.velrefen.draletra.databinding.FragmentOnboardingV2LibraryOptionBinding
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.setVisible
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingLibraryOptionFragment
import kotlinx.coroutines.flow.FlowCollector

class LibraryOptionStateCollector(
    val fragment: OnboardingLibraryOptionFragment,
) : FlowCollector<Pair<LibraryView?, OnboardingV2ViewModel.LibraryOptionSaveState>> {

    override suspend fun emit(value: Pair<LibraryView?, OnboardingV2ViewModel.LibraryOptionSaveState>) {
        // Each view access below re-reads fragment._binding and throws NullPointerException if it
        // is null at that moment.
        val (libraryView, saveState) = value
        // Example: for (GRID, SAVING), grid gets selected true, bookshelf and carousel get false,
        // all three get saving true, and continue gets false.
        val saving = saveState == OnboardingV2ViewModel.LibraryOptionSaveState.SAVING

        fragment.setOptionState(
            (fragment._binding!! as FragmentOnboardingV2LibraryOptionBinding).bookshelfOption,
            libraryView == LibraryView.BOOKSHELF,
            saving,
        )
        fragment.setOptionState(
            (fragment._binding!! as FragmentOnboardingV2LibraryOptionBinding).carouselOption,
            libraryView == LibraryView.CAROUSEL,
            saving,
        )
        fragment.setOptionState(
            (fragment._binding!! as FragmentOnboardingV2LibraryOptionBinding).gridOption,
            libraryView == LibraryView.GRID,
            saving,
        )

        // Continue is offered once a layout is picked and nothing is being saved.
        (fragment._binding!! as FragmentOnboardingV2LibraryOptionBinding).continueBtn.setVisible(
            libraryView != null && !saving,
        )
        (fragment._binding!! as FragmentOnboardingV2LibraryOptionBinding).saveErrorTv.visibility =
            if (saveState != OnboardingV2ViewModel.LibraryOptionSaveState.ERROR) View.GONE else View.VISIBLE
    }
}
