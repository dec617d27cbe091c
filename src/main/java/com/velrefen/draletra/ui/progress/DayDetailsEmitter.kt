/*
 * Runs the day-clicked use case for one calendar day and turns its result into a one-off event on
 * the view model's event flow. The use case decides whether the day has sessions, and its result
 * type picks which screen state is emitted. Emitting suspends, so emit() must be called from a
 * coroutine.
 */
package com.velrefen.draletra.ui.progress

import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Emits day details for a reading-sessions calendar day-clicked event on
 * [ProgressScreenViewModel].
 */
class DayDetailsEmitter(
    private val viewModel: ProgressScreenViewModel,
    private val dayData: ReadingSessionsCalendarDayData,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun emit() {
        // Read once so the dispatcher and the invocation below come from the same use case
        // instance.
        val readingSessionDayClicked = viewModel.readingSessionDayClicked

        // Runs the day-clicked use case's suspend block on the use case's own dispatcher.
        when (
            val dayDetailsInfoType = withContext(readingSessionDayClicked.coroutineDispatcher) {
                // The day is passed whole and also as its session data.
                readingSessionDayClicked(dayData, dayData.readingSessionsCalendarSessionData)
            }
        ) {
            is ReadingSessionsDayDetailsInfoType.DayDetails -> {
                viewModel.mutableEvents.emit(
                    ProgressScreenUiState.ShowReadingSessionsCalendarDayDetails(dayDetailsInfoType)
                )
            }

            is ReadingSessionsDayDetailsInfoType.NoSessions -> {
                // A day without sessions still produces an event, so the screen can show a
                // no-sessions state instead of nothing.
                viewModel.mutableEvents.emit(
                    ProgressScreenUiState.ShowReadingSessionsCalendarDayDetailsNoSessions(dayDetailsInfoType)
                )
            }
        }
    }
}
