/*
 * Runs the library option screen's state rendering on the fragment's view lifecycle, combining
 * user choices with save state through LibraryViewStateMapper and handing each pair to
 * LibraryOptionStateCollector.
 */
package onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingLibraryOptionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class LibraryOptionLifecycleLambda(
    val fragment: OnboardingLibraryOptionFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // The block is cancelled when the view drops below STARTED and restarted when it returns;
        // the call suspends until the lifecycle is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Nothing is emitted until both flows have produced a value; after that, each change
            // in either one emits a new pair.
            combine(
                fragment.viewModel.userChoices,
                fragment.viewModel.librarySaveState,
                LibraryViewStateMapper(),
            ).collect(LibraryOptionStateCollector(fragment))
        }
    }
}
