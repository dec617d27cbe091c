/*
 * Handles one-shot events from the daily-goal view model. On ShowNextScreen it passes the hosting
 * activity to the end-session flow helper. The dialog is dismissed after every event.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal

import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(
    private val dialog: ReadingSessionDailyGoalDialog
) : FlowCollector<DailyGoalSessionViewModel.UiEvent> {
    override suspend fun emit(event: DailyGoalSessionViewModel.UiEvent) {
        when (event) {
            is DailyGoalSessionViewModel.UiEvent.ShowNextScreen -> {
                val flowHelper = dialog.endSessionFlowHelper
                // The cast throws if the dialog has no activity or is hosted by a different
                // activity type.
                val mainActivity = dialog.activity as MainActivity

                flowHelper.value.handleEndSession(mainActivity, false)
            }
        }
        dialog.dismissDialog()
    }
}
