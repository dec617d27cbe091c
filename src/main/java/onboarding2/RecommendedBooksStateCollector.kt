/*
 * Collects the recommended-books screen's state only while its view is at least STARTED;
 * repeatOnLifecycle cancels the collection below that state and restarts it on each return.
 */
package onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.bookdetails.FlowCollectingLambda
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingRecommendedBooksFragment

class RecommendedBooksStateCollector(
    private val fragment: OnboardingRecommendedBooksFragment
) {
    suspend fun collect() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, FlowCollectingLambda(fragment, null, 10))
    }
}
