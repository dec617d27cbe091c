/*
 * Fetches the daily goal from the review view model's goal repository and emits a Dismiss event
 * carrying the split flag and whether any daily goal exists.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

class GoalDismissLambda(
    private val viewModel: BookReviewViewModel,
    private val split: Boolean
) {

    suspend fun emitDismiss() {
        val dailyGoal = viewModel.goalRepository.getDailyGoal()
        val dailyGoalExists = dailyGoal != null

        viewModel.events.emit(BookReviewViewModel.UiEvent.Dismiss(split, dailyGoalExists))
    }
}
