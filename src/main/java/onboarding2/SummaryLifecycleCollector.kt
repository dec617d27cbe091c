/*
 * While the summary fragment's view is at least resumed, feeds the view model's user choices into
 * a new SummaryChoicesCollector, and cancels collection when the view leaves that state.
 */
package onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingSummaryFragment
import kotlinx.coroutines.launch

suspend fun collectSummaryLifecycle(fragment: OnboardingSummaryFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { fragment.viewModel.userChoices.collect(SummaryChoicesCollector(fragment)) }
    }
}
