/*
 * Collects the dialog fragment's view-model UI state into a UiStateCollector. Collection runs only
 * while the fragment lifecycle is at least CREATED, and it stops and restarts as the lifecycle
 * leaves and re-enters that state.
 */
package app.pelledor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportDialogFragment
import com.velrefen.draletra.ui.booksImport.kindle.presentation.UiStateCollector

class KindleImportCollector(
    private val fragment: KindleLibraryImportDialogFragment,
) {
    suspend fun collect() {
        fragment.viewModel.uiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED).collect(
            UiStateCollector(fragment),
        )
    }
}
