/*
 * Turns review view-model events into dialog actions. For a Dismiss raised in the session flow, it
 * passes MainActivity and the daily-goal flag to the flow helper's end-session handling, then
 * calls dismissDialog. Outside that flow it calls plain dismiss.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(
    private val dialog: BookReviewDialog
) : FlowCollector<BookReviewViewModel.UiEvent> {

    override suspend fun emit(value: BookReviewViewModel.UiEvent) {
        handleUiEvent(value)
    }

    private suspend fun handleUiEvent(uiEvent: BookReviewViewModel.UiEvent) = when (uiEvent) {
        is BookReviewViewModel.UiEvent.Dismiss -> {
            if (uiEvent.isSessionFlow) {
                // The cast throws ClassCastException if the dialog is hosted by any other
                // activity.
                val mainActivity = dialog.requireActivity() as MainActivity
                dialog.flowHelper.handleEndSession(mainActivity, uiEvent.dailyGoalExists)
                dialog.dismissDialog()
            } else {
                dialog.dismiss()
            }
        }
    }
}
