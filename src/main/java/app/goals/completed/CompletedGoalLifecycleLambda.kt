/*
 * Runs a fragment-bound suspend block, built by SuspendTaskLambda with the number 13, under
 * repeatOnLifecycle on the fragment's view lifecycle.
 */
package app.goals.completed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.SuspendTaskLambda
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import kotlinx.coroutines.CoroutineScope

class CompletedGoalLifecycleLambda(val fragment: CompletedGoalDialogFragment) {

    /**
     * Suspends until the view lifecycle is destroyed; the block is cancelled whenever the view
     * drops below STARTED and is launched again on each return. viewLifecycleOwner throws if the
     * fragment has no view yet.
     */
    suspend fun run() {
        // Runs the fragment's block each time the view lifecycle reaches STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            SuspendTaskLambda(fragment, null, 13) as suspend CoroutineScope.() -> Unit,
        )
    }
}
