/*
 * Keeps the completed goal for the dialog and persists it. saveGoal publishes the goal before the
 * save starts, so the fragment can bind it at once. The save use case runs in viewModelScope.
 */
package com.velrefen.draletra.ui.goals.dialogs.completedGoal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.usecase.SaveCompletedGoalUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CompletedGoalViewModel(
    private val saveCompletedGoalUseCase: SaveCompletedGoalUseCase
) : ViewModel() {

    /**
     * A null value means saveGoal has not run yet; the fragment checks this to decide whether to
     * save.
     */
    private val _goalFlow = MutableStateFlow<GoalModel?>(null)
    val goalFlow: StateFlow<GoalModel?> = _goalFlow.asStateFlow()

    fun saveGoal(goal: GoalModel) {
        _goalFlow.value = goal
        viewModelScope.launch {
            saveCompletedGoalUseCase.saveCompletedGoal(goal)
        }
    }
}
