/*
 * Handles the dialog's navigation events. On ShowNextScreen it passes the hosting activity and the
 * current dailyGoalExists flag to the end-session helper, then dismisses the dialog.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(private val dialog: DalmeFenDialog) : FlowCollector<DalmeFenViewModel.UiEvent> {
    override suspend fun emit(value: DalmeFenViewModel.UiEvent) {
        when (value) {
            DalmeFenViewModel.UiEvent.ShowNextScreen -> {
                dialog.endSessionFlowHelper.handleEndSession(
                    dialog.activity as MainActivity,
                    dialog.viewModel.uiState.value.dailyGoalExists
                )
                // Dismissal happens only after the helper call returns.
                dialog.dismissDialog()
            }
        }
    }
}
