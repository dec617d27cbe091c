/*
 * While the fragment's view is at least resumed, feeds the import view model's Goodreads state
 * into a new GoodreadsStateCollector, and stops collecting when it drops below resumed.
 */
package onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import kotlinx.coroutines.launch

internal suspend fun collectGoodreadsLifecycle(fragment: OnboardingGoodreadsImportFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { fragment.importViewModel.goodReadsState.collect(GoodreadsStateCollector(fragment)) }
    }
}
