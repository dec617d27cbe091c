/*
 * Collects the fragment's view-model events only while its lifecycle is at least STARTED, passing
 * each event to a UiStateCollector. flowWithLifecycle stops collecting below that state and
 * restarts collection when the fragment returns to it.
 */
package app.definition.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.UiStateCollector

class DefinitionStateCollector(private val fragment: DefinitionListFragment) {
    suspend fun run() {
        fragment.viewModel.events
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(UiStateCollector(fragment))
    }
}
