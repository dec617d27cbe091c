/*
 * Applies a streak repair or freeze to one day, then reloads the calendar. If the purchase check
 * fails, the month LiveData gets Pair(true, isRepair) and nothing is saved. Otherwise the calendar
 * state is refreshed and an EventBus event is posted.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.viewModels

import com.velrefen.draletra.events.RefreshReadingSessionsCalendar
import com.velrefen.draletra.toEpochLong
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import org.greenrobot.eventbus.EventBus

suspend fun ReadingSessionCalendarViewModel.refreshReadingSessionsCalendar(date: LocalDate, isRepair: Boolean) {
    val purchaseResult = canPurchaseRepairFreezeUseCase.canPurchase(date.toEpochLong())
    if (!purchaseResult) {
        mutableMonth.postValue(Pair(true, isRepair))
        return
    }
    repairFreezeUseCase.repairStreak(date.toString(), isRepair)

    // Refetches the view model's current startDate to endDate range, so the repaired day shows.
    val data = fetchSessionsListUseCase.fetchReadingSessionsCalendarData(startDate, endDate)
    val dayCellList =
        withContext(fetchDayTypeListUseCase.dispatcher) {
            fetchDayTypeListUseCase.fetchDayTypeList(data)
        }

    mutableState.postValue(ReadingSessionCalendarViewModel.ReadingSessionsCalendarState.Refresh(dayCellList))

    EventBus.getDefault().post(RefreshReadingSessionsCalendar())
}
