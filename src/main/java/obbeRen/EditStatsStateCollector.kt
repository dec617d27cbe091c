/*
 * Renders each UI state emitted for the edit-stats dialog. Loading changes nothing, Error shows a
 * generic message, and Success fills the stats list.
 */
package obbeRen

import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.progress.editStats.ObbeRenDialog
import com.velrefen.draletra.ui.progress.editStats.adapter.ObbeRenRVAdapter
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenUiState
import kotlinx.coroutines.flow.FlowCollector
import listeners.StatEventDispatcher

class EditStatsStateCollector(private val dialog: ObbeRenDialog) :
    FlowCollector<ObbeRenUiState> {
    override suspend fun emit(value: ObbeRenUiState) {
        when (value) {
            ObbeRenUiState.Loading -> Unit
            ObbeRenUiState.Error ->
                dialog.showMessage(R.string.generic_error_message)
            is ObbeRenUiState.Success -> {
                val existingAdapter = dialog.adapter
                // The dialog's adapter field also marks whether setup has happened. Only when it
                // is null is an adapter built, stored on the dialog and attached with a vertical
                // linear layout. Its row events are routed to the view model's
                // changeEditStatsState. Later successes reuse that adapter and just submit the new
                // rows.
                if (existingAdapter == null) {
                    // First result: set up the list with a new adapter
                    val recyclerView = dialog.binding.statsRv
                    val newAdapter = ObbeRenRVAdapter(StatEventDispatcher(dialog.viewModel::changeEditStatsState))
                    dialog.adapter = newAdapter
                    recyclerView.adapter = newAdapter
                    recyclerView.layoutManager = LinearLayoutManager(dialog.requireContext())
                    newAdapter.submitList(value.views)
                } else {
                    existingAdapter.submitList(value.views)
                }
            }
        }
    }
}
