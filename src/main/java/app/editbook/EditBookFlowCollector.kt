/*
 * Collects the dialog view model's UI events into an EditBookStateCollector for the fragment,
 * stopping collection whenever the fragment's lifecycle drops below CREATED.
 */
package app.editbook

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.editBook.EditBookStateCollector

class EditBookFlowCollector(private val fragment: EditBookDialogFragment) {
    suspend fun run() {
        val flow = fragment.viewModel.uiEventsFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        flow.collect(EditBookStateCollector(fragment))
    }
}
