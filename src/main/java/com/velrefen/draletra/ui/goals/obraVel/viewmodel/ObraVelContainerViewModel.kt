/*
 * Publishes reminder lists and a finished-goals summary text to observers through one shared flow.
 * Each refresh call launches a coroutine in the view model's scope on the injected dispatcher,
 * queries its source, and emits one UiState. Because replay is 1, a new collector receives only
 * the latest state, whichever of the two kinds that was.
 */
package com.velrefen.draletra.ui.goals.obraVel.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.twodoor.draletra.R
import com.velrefen.draletra.models.GoalType.MONTHLY
import com.velrefen.draletra.models.GoalType.YEARLY
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ObraVelContainerViewModel(
    val getRemindersUseCase: GetRemindersUseCase,
    val goalRepository: GoalRepository,
    private val application: Application,
    val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    internal val uiStateFlow = MutableSharedFlow<UiState>(replay = 1)
    internal val readOnlyUiState = uiStateFlow.asSharedFlow()

    fun refreshReminders() {
        viewModelScope.launch(dispatcher) {
            val reminders = getRemindersUseCase.getReminders(true)
            uiStateFlow.emit(UiState.ReminderFetched(reminders))
        }
    }

    fun refreshGoals() {
        viewModelScope.launch(dispatcher) {
            // Counts monthly and yearly goals that are no longer running; a goal is left out when
            // it has no progress or is active, not failed and not completed. For example, a failed
            // goal with progress counts, and so does an inactive one with progress.
            val finishedGoalsCount = goalRepository.getGoals()
                .filter { it.getGoalTypeEnum() == MONTHLY || it.getGoalTypeEnum() == YEARLY }
                .filterNot {
                    (!it.isFailed && it.isActive && !it.isCompleted) || it.progress == null
                }.size

            // Zero, one and more each pick a separate string resource; for one and more, the count
            // is passed as a format argument.
            val finishedGoalsText = when(finishedGoalsCount) {
                0 -> application.getString(R.string.no_goals_finished)
                1 -> application.getString(R.string.one_goal_finished, finishedGoalsCount)
                else -> application.getString(R.string.finished_goals_number, finishedGoalsCount)
            }

            uiStateFlow.emit(UiState.FinishedGoalsTextFetched(finishedGoalsText))
        }
    }

    internal sealed class UiState {
        data class ReminderFetched(val reminders: List<com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings>): UiState()
        data class FinishedGoalsTextFetched(val description: String): UiState()
    }
}
