/*
 * Connects the dialog's view model UI state and UI event flows to collectors built for the dialog.
 * Each collect call suspends until its flow ends or the caller is cancelled, so each needs its own
 * coroutine.
 */
package app.dailygoal

import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.ReadingSessionDailyGoalDialog
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.UiEventCollector
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.UiStateCollector

suspend fun DailyGoalRewardsCollector(dialog: ReadingSessionDailyGoalDialog)
{ dialog.viewModel.uiStateFlow.collect(UiStateCollector(dialog)) }

suspend fun DailyGoalUiEventCollector(dialog: ReadingSessionDailyGoalDialog)
{ dialog.viewModel.uiEventFlow.collect(UiEventCollector(dialog)) }
