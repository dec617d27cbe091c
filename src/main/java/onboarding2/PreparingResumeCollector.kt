/*
 * Runs the fragment's collection block each time its view lifecycle reaches RESUMED, and cancels
 * the block when the lifecycle falls below that state.
 */
package onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.bookdetails.FlowCollectingLambda
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingPreparingFragment
import kotlinx.coroutines.CoroutineScope

class PreparingResumeCollector(
    @JvmField val fragment: OnboardingPreparingFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The view lifecycle is used, so collection is tied to the fragment's view rather than the
        // fragment itself.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so invoke does not return
        // before then.
        viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = FlowCollectingLambda(fragment, null, 9),
        )
    }
}
