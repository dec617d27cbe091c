/*
 * Builds the list of pages for a share screen by starting five fetches at once on the use case's
 * dispatcher, then awaiting each one and adding a page only for those that return a value. The
 * awaits run in a fixed order, so the list is always yearly goal first, then the two streak pages,
 * the monthly calendar and the current level. runCatching turns a throwing await into null, which
 * just leaves out that page.
 */
package app.solnoren

import com.velrefen.draletra.formatDurationHm as formatReadingTime
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchCommonSharablePagesUseCase
import com.velrefen.draletra.millisToLocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class SharePagesCollector(private val useCase: FetchCommonSharablePagesUseCase) {
    /**
     * As an extension on CoroutineScope, the async children run in the caller's scope, so this
     * must be called from inside one.
     */
    suspend fun CoroutineScope.collect(): MutableList<SolnoRenPage> {
        val dispatcher = useCase.dispatcher

        val streakDeferred = async(dispatcher) {
            useCase.fenleTraUseCase.fetchStreak(null).first
        }

        val datesDeferred = async(dispatcher) {
            val now = millisToLocalDate(System.currentTimeMillis())
            // Subtracting 6 gives a seven-day window that includes today: if now is the 10th, the
            // days run from the 4th to the 10th.
            val sevenDaysAgo = now.minus(6, DateTimeUnit.DAY)
            // The result is looked up by each LocalDate, and orEmpty stands in an empty value for
            // a day with no entry.
            val days = useCase.readingSessionsCalendarListUseCase.fetchReadingSessionsCalendarData(sevenDaysAgo, now)
            (0..6).map { sevenDaysAgo.plus(it, DateTimeUnit.DAY) }.map { useCase.readingSessionsCalendarListUseCase.dayData(it, days[it].orEmpty()) }
        }

        val monthCalendarDeferred = async(dispatcher) { useCase.fetchMonthCalendarData() }

        val yearlyGoalDeferred = async(dispatcher) { useCase.fetchYearlyGoalData() }

        val levelDeferred = async(dispatcher) { useCase.fetchSessionSummary() }

        val list = mutableListOf<SolnoRenPage>()


        val streak = runCatching { streakDeferred.await() }.getOrNull()
        val dates = runCatching { datesDeferred.await() }.getOrNull()
        val goal = runCatching { yearlyGoalDeferred.await() }.getOrNull()
        goal?.let { it ->
            val yearlyGoal = goal.yearlyGoal
            // This call runs in the collecting coroutine, not on the dispatcher, and a null
            // progress becomes 0.
            val progress = useCase.goalRepository.fetchGoalProgress(yearlyGoal) ?: 0
            // A goal without numberGoal adds no page.
            yearlyGoal.numberGoal?.let { goalNumber ->
                list.add(
                    SolnoRenPage.YearlyGoal(
                        progress,
                        goalNumber,
                        it.dates,
                        it.completedBooks,
                        formatReadingTime(it.timeRead),
                        it.pagesRead.toString(),
                        it.readingDays
                    )
                )
            }

        }
        // Both streak pages need the streak and the dates, so if either is missing neither page is
        // added.
        streak?.let { s ->
            dates?.let { d ->
                list.add(SolnoRenPage.FenleTra(s, d))
                list.add(SolnoRenPage.FenleTraRecord(s, d))
            }
        }

        runCatching { monthCalendarDeferred.await() }.getOrNull()?.let { data ->
            list.add(SolnoRenPage.MonthlyCalendar(data.first, data.second))
        }

        runCatching { levelDeferred.await() }.getOrNull()?.let { data ->
            list.add(
                SolnoRenPage.CurrentLevel(
                    data.first.level,
                    data.second.toString(),
                    data.third
                )
            )
        }

        // The list may be empty if no fetch gave a page.
        return list
    }
}
