/*
 * Suspends while the fragment's view lifecycle exists. It runs the MultiTaskSuspendLambda built
 * for this fragment each time the view reaches STARTED and cancels it whenever the view drops
 * below that state.
 */
package app.draletra.references

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import draletra.suspend.MultiTaskSuspendLambda
import kotlinx.coroutines.CoroutineScope

class SpinePhotoDialogObserver(
    val fragment: SpinePhotoDialogFragment
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            MultiTaskSuspendLambda(fragment, null, 6) as suspend CoroutineScope.() -> Unit
        )
    }
}
