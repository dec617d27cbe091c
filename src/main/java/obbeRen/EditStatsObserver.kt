/*
 * Collects the dialog view model's UI state only while the dialog is at least STARTED, handing
 * each state to EditStatsStateCollector; observe suspends while collection runs.
 */
package obbeRen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.progress.editStats.ObbeRenDialog

class EditStatsObserver(private val dialog: ObbeRenDialog) {
    suspend fun observe() {
        val viewModel = dialog.viewModel
        viewModel.uiStateFlow
            .flowWithLifecycle(dialog.lifecycle, Lifecycle.State.STARTED)
            .collect(EditStatsStateCollector(dialog))
    }
}
