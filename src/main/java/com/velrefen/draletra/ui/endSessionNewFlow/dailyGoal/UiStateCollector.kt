/*
 * Maps each daily-goal UI state onto the dialog. Loading leaves it unchanged. NoGoal moves
 * straight to the next screen. GoalContent starts the animator.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UiStateCollector(
    private val dialog: ReadingSessionDailyGoalDialog
) : FlowCollector<DailyGoalSessionViewModel.UiState> {
    override suspend fun emit(state: DailyGoalSessionViewModel.UiState) {
        when (state) {
            is DailyGoalSessionViewModel.UiState.Loading -> {
            }

            is DailyGoalSessionViewModel.UiState.NoGoal -> {
                ReadingSessionDailyGoalDialog.emitNextScreen(dialog)
            }

            is DailyGoalSessionViewModel.UiState.GoalContent -> {
                // Takes the model and progress from the state's first two components.
                val (model, progress) = state
                val binding = dialog.viewBinding
                // Launching lets emit return at once and ties the animation to the view's
                // lifecycle. A later GoalContent state starts a second animator alongside any
                // running one.
                dialog.viewLifecycleOwner.lifecycleScope.launch {
                    GoalContentAnimator(model, progress, binding, dialog, state).animate()
                }
            }
        }
    }
}
