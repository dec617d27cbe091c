/*
 * Routes the view model's stateUpdates into a StateUpdateCollector for this fragment, collecting
 * only while its view lifecycle is at least CREATED, so collection ends when the view is
 * destroyed.
 */
package app.addbook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.draletra.updates.StateUpdateCollector
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment

class FragmentFlowCollector(private val fragment: AddBookDialogFragment) {

    /**
     * This needs an existing fragment view for viewLifecycleOwner and suspends for as long as the
     * collection runs.
     */
    suspend fun collect() {
        fragment.viewModel.stateUpdates
            .flowWithLifecycle(
                fragment.viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collect(StateUpdateCollector(fragment, 3))
    }

}
