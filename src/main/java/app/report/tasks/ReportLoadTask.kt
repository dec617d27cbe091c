/*
 * Picks a reporting period and a comparison period just before it, loads statistics for both
 * through the view model's use case, and posts the current statistics with per-metric progress to
 * the view model. A supplied ReportWrapUpData forces a whole-year custom range. Otherwise the
 * monthly flag, a nonzero startMillis or today's date selects weekly, monthly, yearly or custom.
 * The type is stored on useCase.reportType before both queries run in turn on useCase.dispatcher,
 * and results are posted with postValue.
 */
package app.report.tasks

import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.assistant.report.model.ReportDatesModel
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsModel
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsProgressModel
import com.velrefen.draletra.ui.assistant.report.model.ReportType
import com.velrefen.draletra.ui.assistant.report.viewmodel.ReportFragmentViewModel
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.minus
import java.util.Calendar
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class ReportLoadTask(
    private val wrapUp: ReportWrapUpData?,
    private val viewModel: ReportFragmentViewModel,
    private val startMillis: Long,
    private val monthly: Boolean,
    private val endMillis: Long
) {

    @OptIn(ExperimentalTime::class)
    suspend fun execute() {
        val useCase = viewModel.useCase
        val startDate: LocalDate
        val endDate: LocalDate
        val reportType: ReportType

        // Only when no wrap-up is given, the same order of rules as the when below is applied to
        // the device calendar, and the resulting type is posted to _mutableError.
        if (wrapUp == null) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)

            viewModel._mutableError.postValue(
                when {
                    monthly -> ReportType.MONTHLY
                    startMillis != 0L -> ReportType.CUSTOM
                    calendar[Calendar.MONTH] == Calendar.JANUARY && calendar[Calendar.DAY_OF_MONTH] <= 7 -> ReportType.YEARLY
                    calendar[Calendar.DAY_OF_MONTH] <= 2 -> ReportType.MONTHLY
                    else -> ReportType.WEEKLY
                }
            )
        }


        // A startMillis of 0 means no custom start was passed; any other value selects CUSTOM
        // unless a wrap-up or the monthly flag takes precedence.
        val startDateDefault = startMillis != 0L
        var tempStartDate = startMillis.toLocalDate()
        var tempEndDate = endMillis.toLocalDate()
        val currentDate = Clock.System.now().toEpochMilliseconds().toLocalDate()
        val calendar = Calendar.getInstance()

        // Branches are tried in order. With no wrap-up, no monthly flag and startMillis 0, 5
        // January gives YEARLY, the 2nd of any other month gives MONTHLY, and the 3rd gives
        // WEEKLY.
        when {
            wrapUp != null -> {
                // For wrap-up year Y the range is 1 January to 31 December of Y. CUSTOM then
                // compares it with the equal-length span ending 31 December of Y-1.
                tempStartDate = LocalDate(year = wrapUp.year, monthNumber = 1, dayOfMonth = 1)
                tempEndDate = LocalDate(year = wrapUp.year, monthNumber = 12, dayOfMonth = 31)
                reportType = ReportType.CUSTOM
            }
            monthly -> reportType = ReportType.MONTHLY
            startDateDefault -> reportType = ReportType.CUSTOM
            currentDate.month == Month.JANUARY && currentDate.dayOfMonth <= 7 -> reportType =
                ReportType.YEARLY
            currentDate.dayOfMonth <= 2 -> reportType = ReportType.MONTHLY
            else -> reportType = ReportType.WEEKLY
        }

        // Set before the execute calls below so the use case carries the type chosen here.
        useCase.reportType = reportType
        val dates: ReportDatesModel = when (reportType) {
            ReportType.WEEKLY -> {
                // Offsets -1 and -2 are passed for the last week and the week before it; first and
                // second of each pair are read as start and end.
                val targetWeek = useCase.getWeekRange(calendar.firstDayOfWeek, -1)
                val previousWeek = useCase.getWeekRange(calendar.firstDayOfWeek, -2)

                startDate = targetWeek.first.timeInMillis.toLocalDate()
                endDate = targetWeek.second.timeInMillis.toLocalDate()

                val previousWeekStartDate = previousWeek.first.timeInMillis.toLocalDate()
                val previousWeekEndDate = previousWeek.second.timeInMillis.toLocalDate()

                ReportDatesModel(
                    startDate = startDate,
                    endDate = endDate,
                    previousWeekStartDate = previousWeekStartDate,
                    previousWeekEndDate = previousWeekEndDate
                )
            }


            ReportType.MONTHLY -> {

                // Example: on 15 May, startDate is 1 May and endDate is 30 April, so the report
                // covers 1–30 April and the comparison covers 1–31 March. In January, endDate
                // falls on 31 December of the year before.
                val month: Month = currentDate.month
                val year: Int = currentDate.year

                // First day of the current month; the day before it closes the reported month
                startDate = LocalDate(year, month, 1)
                endDate = startDate.minus(1, DateTimeUnit.DAY)

                val previousWeekStartDate = LocalDate(endDate.year, endDate.month, 1)

                val previousWeekEndDate = previousWeekStartDate.minus(1, DateTimeUnit.DAY)

                ReportDatesModel(
                    startDate = previousWeekStartDate,
                    endDate = endDate,
                    previousWeekStartDate = LocalDate(previousWeekEndDate.year, previousWeekEndDate.month, 1),
                    previousWeekEndDate = previousWeekEndDate
                )

            }

            ReportType.YEARLY -> {
                // Here startDate holds the later date. The model receives the two swapped, so the
                // report runs 1 January to 31 December of last year and is compared with the year
                // before it.
                startDate = LocalDate(currentDate.year - 1, 12, 31)
                endDate = LocalDate(currentDate.year - 1, 1, 1)

                val previousWeekStartDate = LocalDate(currentDate.year - 2, 12, 31)

                val previousWeekEndDate = LocalDate(currentDate.year - 2, 1, 1)

                ReportDatesModel(
                    startDate = endDate,
                    endDate = startDate,
                    previousWeekStartDate = previousWeekEndDate,
                    previousWeekEndDate = previousWeekStartDate
                )
            }

            ReportType.CUSTOM -> {

                // The epoch-day difference is clamped into Int range because it is then used as an
                // Int day count.
                val diff = tempEndDate.toEpochDays() - tempStartDate.toEpochDays()
                val difference: Int = if (diff > Int.MAX_VALUE) Int.MAX_VALUE
                else if (diff < Int.MIN_VALUE) Int.MIN_VALUE
                else diff.toInt()

                startDate = tempStartDate
                endDate = tempEndDate
                // The comparison period has the same length and ends the day before the start
                val dayBeforeStart = tempStartDate.minus(1, DateTimeUnit.DAY)
                // Example: start at epoch day 1 and end at day 10 gives a difference of 9, so the
                // comparison runs from day -9 to day 0, ten days inclusive like the range itself.
                val previousPeriodStartDate = dayBeforeStart.minus(difference, DateTimeUnit.DAY)

                ReportDatesModel(
                    startDate = startDate,
                    endDate = endDate,
                    previousWeekStartDate = previousPeriodStartDate,
                    previousWeekEndDate = dayBeforeStart
                )
            }

        }

        // The current period is loaded first and the comparison period second, so the second query
        // starts only after the first finishes.
        val currentData: ReportStatsModel =
            withContext(useCase.dispatcher) {
                useCase.execute(
                    dates.startDate, dates.endDate
                )
            }

        val previousWeekData =
            withContext(useCase.dispatcher) {
                useCase.execute(
                    dates.previousWeekStartDate, dates.previousWeekEndDate
                )
            }

        // Each compareProgress call pairs one metric with the same metric from the comparison
        // period, and completed books are compared by count. The UI receives the current stats
        // together with these progress values.
        viewModel._mutableUiState.postValue(Pair(
            currentData,
            ReportStatsProgressModel(
                totalMinutesProgress = useCase.compareProgress(
                    currentData = currentData.totalMinutes,
                    previousWeekData = previousWeekData.totalMinutes
                ),
                totalPagesProgress = useCase.compareProgress(
                    currentData = currentData.totalPages,
                    previousWeekData = previousWeekData.totalPages
                ),
                minutesPerPagesProgress = useCase.compareProgress(
                    currentData = currentData.minutesPerPage,
                    previousWeekData = previousWeekData.minutesPerPage
                ),
                mostMinutesReadDayProgress = useCase.compareProgress(
                    currentData = currentData.mostMinutesReadDay,
                    previousWeekData = previousWeekData.mostMinutesReadDay
                ),
                mostPagesReadDayProgress = useCase.compareProgress(
                    currentData = currentData.mostPagesReadDay,
                    previousWeekData = previousWeekData.mostPagesReadDay
                ),
                averagePagesPerDayProgress = useCase.compareProgress(
                    currentData = currentData.averagePagesPerDay,
                    previousWeekData = previousWeekData.averagePagesPerDay
                ),
                booksCompletedProgress = useCase.compareProgress(
                    currentData = currentData.completedBooks.size,
                    previousWeekData = previousWeekData.completedBooks.size
                ),
                streakProgressStats = useCase.compareProgress(
                    currentData = currentData.streak,
                    previousWeekData = previousWeekData.streak
                )
            )
        ))
    }

}
