/*
 * Routes the view model's uiEvents into an AddBookUiStateCollector built for the same fragment,
 * collecting only while the fragment's view lifecycle is at least CREATED.
 */
package app.addbook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.addBook.single.AddBookUiStateCollector

class FragmentEventCollector(private val fragment: AddBookDialogFragment) {

    /**
     * Call this only while the fragment has a view, since viewLifecycleOwner throws
     * IllegalStateException otherwise; it suspends until that view lifecycle is destroyed.
     */
    suspend fun collect() {
        fragment.viewModel.uiEvents
            .flowWithLifecycle(
                fragment.viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collect(
                AddBookUiStateCollector(fragment)
            )

    }
}
