/*
 * Builds the details shown for a clicked calendar day. It reads the diamond balance first, then
 * picks a result from the ordinal of the day's calendar item type. Ordinals 0 to 2 give a
 * NoSessions result carrying a dialog type, and ordinal 3 fetches full details on the fetch use
 * case's dispatcher. Because load suspends, it must be called from a coroutine.
 */
package calendar

import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.ReadingSessionDayClickedUseCase
import kotlin.NoWhenBranchMatchedException
import kotlin.time.InstantJvmKt
import kotlinx.coroutines.withContext
import app.draletra.tasks2.TaskSuspendLambda

class DayDetailsLoader(
    private val useCase: ReadingSessionDayClickedUseCase,
    private val dayData: ReadingSessionsCalendarDayData
) {

    suspend fun load(): ReadingSessionsDayDetailsInfoType {
        // A missing diamond count becomes 0, so every NoSessions result carries a non-null
        // balance.
        val availableDiamonds = useCase.storeRepository.getStoreCostumes().diamonds ?: 0

        // Branches follow the ordinal of the day's calendar item type
        return when (dayData.readingSessionsCalendarItemType.ordinal) {

            0 -> {
                // Days on or after the date converted from this call get FREEZE, and earlier days
                // get REPAIR. A day equal to that date counts as FREEZE.
                val type = if (dayData.localDate >= toLocalDate(InstantJvmKt.a.a().a()))
                    ReadingSessionsCalendarDayDialogType.FREEZE
                else
                    ReadingSessionsCalendarDayDialogType.REPAIR

                ReadingSessionsDayDetailsInfoType.NoSessions(type, availableDiamonds, dayData.localDate)
            }

            // Ordinals 1 and 2 map straight to REPAIRED and FROZEN without comparing dates.
            1 ->
                ReadingSessionsDayDetailsInfoType.NoSessions(
                    ReadingSessionsCalendarDayDialogType.REPAIRED,
                    availableDiamonds,
                    dayData.localDate
                )

            2 ->
                ReadingSessionsDayDetailsInfoType.NoSessions(
                    ReadingSessionsCalendarDayDialogType.FROZEN,
                    availableDiamonds,
                    dayData.localDate
                )

            // Only this branch fetches data. withContext suspends until the TaskSuspendLambda
            // finishes on the fetch use case's dispatcher, and its result is wrapped in
            // DayDetails.
            3 -> {
                val fetchUseCase = useCase.fetchDayDetailsUseCase
                val details = withContext(
                    fetchUseCase.dispatcher,
                    TaskSuspendLambda(dayData, fetchUseCase, null, 18)
                )
                ReadingSessionsDayDetailsInfoType.DayDetails(details)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
