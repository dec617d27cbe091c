/*
 * Builds reading reports from the books and sessions held by the book repository.
 * computeReportDates picks a report type and returns two date ranges, the more recent one first
 * and an earlier one to compare against. loadReportStats turns one range into totals, speeds,
 * per-day peaks, fastest and slowest books and finished books, and buildProgressModel compares two
 * such results metric by metric. The only mutable state is reportType: computeReportDates writes
 * it, and loadReportStats reads it through formatPeriodLabel, so calls must come in that order.
 */
package com.velrefen.draletra.ui.assistant.report

import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.assistant.report.model.ReportDatesModel
import com.velrefen.draletra.ui.assistant.report.model.ReportProgressType
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsModel
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsProgressModel
import com.velrefen.draletra.ui.assistant.report.model.ReportType
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus

/**
 * Holds no state apart from reportType, so each instance reflects only its latest
 * computeReportDates call.
 */
class ReportUseCase(
    private val bookRepository: BookRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * This is set only by computeReportDates and read by formatPeriodLabel and the view model. loadReportStats
     * therefore throws UninitializedPropertyAccessException if computeReportDates has not run
     * first on this instance.
     */
    lateinit var reportType: ReportType
        private set

    /**
     * Computes the report data boundaries depending on mode:
     * - wrap-up: full calendar year boundaries for [wrapUp.year]
     * - monthly: previous calendar month and the one before it
     * - custom: user-provided [startDate]..[endDate]
     * - default: yearly (first 7 days of January) / monthly (first 2 days of month) / weekly
     */
    fun computeReportDates(
        isCustom: Boolean,
        isMonthly: Boolean,
        startDate: LocalDate,
        endDate: LocalDate,
        wrapUp: ReportWrapUpData?
    ): ReportDatesModel {
        // Calendar.getInstance uses the default time zone and locale, so the weekly and monthly
        // ranges below follow the device settings.
        val today = millisToLocalDate(Clock.System.now().toEpochMilliseconds())
        val calendar = Calendar.getInstance()
        var start = startDate
        var end = endDate
        // The order of the branches decides ties: wrapUp overrides both flags and isMonthly beats
        // isCustom. With no flags, January 5 gives YEARLY, March 2 gives MONTHLY and March 3 gives
        // WEEKLY; January 1 meets both date checks, and YEARLY wins because it comes first.
        reportType = when {
            wrapUp != null -> {
                // The caller's dates are replaced by the whole wrap-up year, and the year is
                // labelled CUSTOM, so comparisonDates supplies an earlier period of the same
                // number of days for comparison.
                start = LocalDate(wrapUp.year, 1, 1)
                end = LocalDate(wrapUp.year, 12, 31)
                ReportType.CUSTOM
            }
            isMonthly -> ReportType.MONTHLY
            isCustom -> ReportType.CUSTOM
            today.monthNumber == 1 && today.dayOfMonth <= 7 -> ReportType.YEARLY
            today.dayOfMonth <= 2 -> ReportType.MONTHLY
            else -> ReportType.WEEKLY
        }

        return when (reportType) {
            ReportType.CUSTOM -> comparisonDates(start, end)
            ReportType.YEARLY -> {
                // Compares last calendar year with the year before it, whatever day in early
                // January this runs.
                val y1StartDate = LocalDate(today.year - 1, 1, 1)
                val y1EndDate = LocalDate(today.year - 1, 12, 31)
                val y2StartDate = LocalDate(today.year - 2, 1, 1)
                val y2EndDate = LocalDate(today.year - 2, 12, 31)
                ReportDatesModel(y1StartDate, y1EndDate, y2StartDate, y2EndDate)
            }

            ReportType.WEEKLY -> {
                // Offsets -1 and -2 give last week and the week before, each starting on the
                // locale's first day of the week and spanning seven days.
                val week1Range = weekRange(calendar.firstDayOfWeek, -1)
                val week2Range = weekRange(calendar.firstDayOfWeek, -2)
                ReportDatesModel(
                    week1Range.first.run { millisToLocalDate(timeInMillis) },
                    week1Range.second.run { millisToLocalDate(timeInMillis) },
                    week2Range.first.run { millisToLocalDate(timeInMillis) },
                    week2Range.second.run { millisToLocalDate(timeInMillis) }
                )
            }

            ReportType.MONTHLY -> {
                // The first range is the previous calendar month. Calendar.add clamps the day, so
                // March 31 becomes the last day of February before the day is set to that month's
                // actual maximum.
                calendar.add(Calendar.MONTH, -1)
                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )
                // endOfDay and startOfDay change the passed calendar in place, so every later step
                // starts from the fields they set. Only the date of the resulting instant is kept.
                val month1End = endOfDay(calendar).run { millisToLocalDate(this) }

                // Moving to day 1 of the same month after reading its last day gives the start of
                // the first range.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val month1Start = startOfDay(calendar).run { millisToLocalDate(this) }

                // Stepping back a month from day 1 cannot overflow into another month, so this
                // reaches the month before the previous one.
                calendar.add(Calendar.MONTH, -1)
                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )

                // startOfDay is used here instead of endOfDay. The time fields differ, but the
                // date taken from them is still the month's last day.
                val month2End = startOfDay(calendar).run { millisToLocalDate(this) }

                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                )

                val month2Start = startOfDay(calendar).run { millisToLocalDate(this) }

                ReportDatesModel(
                    month1Start,
                    month1End,
                    month2Start,
                    month2End
                )
            }
        }
    }

    /**
     * Works on a fresh Calendar set to now. Adding weekOffset weeks and then setting DAY_OF_WEEK
     * moves to the first day of that calendar week. On a Monday-first locale, a Wednesday with
     * offset -1 gives last week's Monday, and the end is that date plus six days, a Sunday.
     */
    private fun weekRange(firstDayOfWeek: Int, weekOffset: Int): Pair<Calendar, Calendar> {
        val calendar = Calendar.getInstance()
        calendar.time = calendar.time
        calendar.add(Calendar.WEEK_OF_YEAR, weekOffset)
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        // The clone keeps the week start, because the original calendar is then moved six days
        // forward and returned as the end.
        val weekStart = calendar.clone() as Calendar
        calendar.time = weekStart.time
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        return Pair(weekStart, calendar)
    }

    /**
     * Sets the time of day to 00:00:01 without touching milliseconds, so the instant stays within
     * the same calendar day.
     */
    private fun startOfDay(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        return calendar.timeInMillis
    }

    /**
     * Sets the time of day to 23:59:59, still on the same calendar day.
     */
    private fun endOfDay(calendar: Calendar): Long {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return calendar.timeInMillis
    }

    /**
     * Loads and aggregates all listening/reading stats for the [startDate]..[endDate] range.
     * Runs on [defaultDispatcher].
     */
    suspend fun loadReportStats(startDate: LocalDate, endDate: LocalDate) =
        withContext(defaultDispatcher) {
            // Gathers the sessions of every book and keeps those whose start date lies in the
            // inclusive range. A session without a startDate is treated as epoch 0 and is dropped
            // unless the range includes that date.
            val books = bookRepository.getAllBooks()
            val allReadingSessions = buildList {
                books.forEach { book ->
                    val sessions = book.sessionList
                    addAll(sessions)
                }
            }.filter {
                val sessionDate = millisToLocalDate(it.startDate ?: 0)
                (sessionDate >= startDate) && (sessionDate <= endDate)
            }
            // readTime is in milliseconds and integer division truncates to whole minutes, so
            // 150000 ms gives 2.
            val totalMillis = allReadingSessions.sumOf { it.readTime ?: 0L }
            val readTime = (totalMillis / 60000L).toInt()
            val readPages = allReadingSessions.sumOf { it.numberOfPages }
            val pagesPerHour = calculatePagesPerHour(allReadingSessions)
            // maxPagesPerDay returns null when no sessions are in range, and that null is reported
            // as 0.
            val mostInOneDay = maxPagesPerDay(allReadingSessions) ?: 0
            val mostInOneDayMin = maxMinutesPerDay(allReadingSessions)
            // These look at whole books that have at least one session in range, not only at the
            // filtered session list.
            val dalmeFenFasted = findFastestBook(books, startDate, endDate)
            val dalmeFenSlowest = findSlowestBook(books, startDate, endDate)
            val pagesPerDay = pagesPerDay(readPages, startDate, endDate)
            val finishedBooks = finishedBooksBetween(books, startDate, endDate)
            // Inclusive day count: a range that starts and ends on the same day gives 1.
            val totalDays = startDate.daysUntil(endDate) + 1
            // A day counts as active if at least one in-range session has that startLocalDate
            // value.
            val activeDayData = allReadingSessions.distinctBy { it.startLocalDate }
            val activeDays = activeDayData.size

            // Arguments are positional, so their order must match the ReportStatsModel
            // constructor. finishedBooks is passed as a new ArrayList.
            ReportStatsModel(
                readTime,
                readPages,
                pagesPerHour,
                mostInOneDay,
                mostInOneDayMin,
                dalmeFenFasted,
                dalmeFenSlowest,
                pagesPerDay,
                ArrayList(finishedBooks),
                activeDays,
                totalDays,
                formatPeriodLabel(startDate, endDate)
            )
        }

    /**
     * Example: 30 pages over 1800000 ms is 1800 seconds, and 3600 * 30 / 1800 gives 60 pages per
     * hour, truncated to a whole number.
     */
    private fun calculatePagesPerHour(sessions: List<ReadingSessionModel>): Int {
        val totalPages = sessions.sumOf {
            it.numberOfPages
        }
        val totalReadTime = sessions.sumOf {
            it.readTime ?: 0L
        }
        if (totalPages == 0 || totalReadTime == 0L) {
            return 0
        }
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(totalReadTime)
        // Read time under 1000 ms truncates to 0 seconds, and this check stops the division below
        // from dividing by zero.
        if (totalSeconds == 0L) {
            return 0
        }
        return ((3600 * totalPages) / totalSeconds).toInt()
    }

    /**
     * Groups sessions by start date, with sessions that have no startDate grouped under today. For
     * each day it sums readTime in milliseconds, then converts the largest sum to whole minutes,
     * truncated. No sessions gives 0.
     */
    private fun maxMinutesPerDay(sessions: List<ReadingSessionModel>): Int {
        val groupedSessions = sessions.groupBy {
            val startDate = it.startDate
            if (startDate == null) {
                millisToLocalDate(Clock.System.now().toEpochMilliseconds())
            } else {
                millisToLocalDate(startDate)
            }
        }
        return groupedSessions.map {
            val sessionsPerDay = it.value
            val totalPages = sessionsPerDay.sumOf { model ->
                model.readTime ?: 0L
            }
            totalPages
        }.maxOrNull().run {
            if (this == null) {
                0
            } else {
                TimeUnit.MILLISECONDS.toMinutes(this).toInt()
            }
        }
    }

    /**
     * Same grouping by day as maxMinutesPerDay, but sums numberOfPages. Returns null when there
     * are no sessions.
     */
    private fun maxPagesPerDay(sessions: List<ReadingSessionModel>): Int? {
        val groupedSessions = sessions.groupBy {
            val startDate = it.startDate
            if (startDate == null) {
                millisToLocalDate(Clock.System.now().toEpochMilliseconds())
            } else {
                millisToLocalDate(startDate)
            }
        }
        return groupedSessions.map {
            val sessionsPerDay = it.value
            val totalPages = sessionsPerDay.sumOf { model ->
                model.numberOfPages
            }
            totalPages
        }.maxOrNull()
    }

    private fun findFastestBook(
        allBooks: List<BookModel>,
        startDate: LocalDate,
        endDate: LocalDate
    ): BookModel? {
        // Keeps non-audiobooks with at least one session in range.
        val ebooks = allBooks.filter { !it.isAudioBook }.filter { book ->
            val sessions = book.sessionList
            if (sessions.isEmpty()) {
                false
            } else {
                sessions.any {
                    val sessionDate = millisToLocalDate(it.startDate ?: 0)
                    (sessionDate >= startDate) && (sessionDate <= endDate)
                }
            }
        }
        // All sessions of the kept books are compared, including any outside the range.
        val allSessions = buildList {
            ebooks.forEach { book ->
                val sessions = book.sessionList
                addAll(sessions)
            }
        }
        // maxByOrNull returns the first session among equal highest averageReadPerHour values. The
        // book is found by matching that session's bookId to localId, and the result is null if no
        // book qualifies.
        val maxSession = allSessions.maxByOrNull { it.averageReadPerHour }
        return ebooks.find {
            maxSession?.bookId == it.localId
        }
    }

    private fun findSlowestBook(
        allBooks: List<BookModel>,
        startDate: LocalDate,
        endDate: LocalDate
    ): BookModel? {
        val ebooks = allBooks.filter { !it.isAudioBook }.filter { book ->
            val sessions = book.sessionList
            if (sessions.isEmpty()) {
                false
            } else {
                sessions.any {
                    val sessionDate = millisToLocalDate(it.startDate ?: 0)
                    (sessionDate >= startDate) && (sessionDate <= endDate)
                }
            }
        }
        val allSessions = buildList {
            ebooks.forEach { book ->
                val sessions = book.sessionList
                addAll(sessions)
            }
        }
        // Mirrors findFastestBook but takes the lowest averageReadPerHour. Ties resolve to the
        // first such session.
        val maxSession = allSessions.minByOrNull { it.averageReadPerHour }
        return ebooks.find { book ->
            book.localId == maxSession?.bookId
        }
    }

    /**
     * Example: 70 pages over a seven-day range gives 10. Integer division drops any remainder.
     */
    private fun pagesPerDay(readPages: Int, startDate: LocalDate, endDate: LocalDate): Int {
        return try {
            // The range is inclusive, so one day is added to daysUntil. Any ArithmeticException
            // is caught, and 0 is returned.
            readPages / (startDate.daysUntil(endDate) + 1)
        } catch (e: Throwable) {
            0
        }
    }

    private fun finishedBooksBetween(
        books: List<BookModel>,
        startDate: LocalDate,
        endDate: LocalDate
    ): List<BookModel> {
        // A book is kept when the date of finishDateTimeStamp lies within startDate..endDate,
        // inclusive at both ends.
        return books.filter {
            val finishedDate = millisToLocalDate(it.finishDateTimeStamp)
            finishedDate >= startDate
        }.filter {
            millisToLocalDate(it.finishDateTimeStamp) <= endDate
        }
    }

    /**
     * CUSTOM and WEEKLY use the first three letters of the month enum names, giving labels such as
     * "MAR-3 to MAR-9", and a wrap-up year gives "JAN-1 to DEC-31". YEARLY shows the start year.
     * MONTHLY shows the start month's full enum name, such as "FEBRUARY".
     */
    private fun formatPeriodLabel(startDate: LocalDate, endDate: LocalDate): String {
        return when (reportType) {
            ReportType.CUSTOM, ReportType.WEEKLY -> {
                val startMonth = startDate.month.name.substring(0, 3)
                val startDayOfMonth = startDate.dayOfMonth
                val endMonth = endDate.month.name.substring(0, 3)
                val endDayOfMonth = endDate.dayOfMonth

                "$startMonth-$startDayOfMonth to $endMonth-$endDayOfMonth"
            }

            ReportType.YEARLY -> startDate.year.toString()
            ReportType.MONTHLY -> startDate.month.name
        }
    }

    /**
     * Computes the up/down/none indicators for each metric,
     * comparing [reportStats] (current period) against [previousReportStats].
     */
    fun buildProgressModel(
        reportStats: ReportStatsModel,
        previousReportStats: ReportStatsModel
    ): ReportStatsProgressModel {
        // Every metric is passed inverted = false, so a higher current value always shows as UP.
        return ReportStatsProgressModel(
            progressType(reportStats.readTime, previousReportStats.readTime, false),
            progressType(reportStats.pagesRead, previousReportStats.pagesRead, false),
            progressType(reportStats.readingSpeed, previousReportStats.readingSpeed, false),
            progressType(reportStats.mostPagesReadDay, previousReportStats.mostPagesReadDay, false),
            progressType(reportStats.mostMinutesReadDay, previousReportStats.mostMinutesReadDay, false),
            progressType(reportStats.averagePagesDay, previousReportStats.averagePagesDay, false),
            progressType(reportStats.finishedBooks.size, previousReportStats.finishedBooks.size, false),
            progressType(reportStats.actualReadingDays, previousReportStats.actualReadingDays, false),
        )
    }

    /**
     * Used for every metric despite its parameter names. Current 12 against previous 10 gives diff
     * 2, which is UP, or DOWN when inverted. Equal values give NONE.
     */
    private fun progressType(readTime: Int, previousReadTime: Int, inverted: Boolean): ReportProgressType {
        val diff = readTime - previousReadTime
        return when {
            diff < 0 -> if (inverted) ReportProgressType.UP else ReportProgressType.DOWN
            diff > 0 -> if (inverted) ReportProgressType.DOWN else ReportProgressType.UP
            else -> ReportProgressType.NONE
        }
    }

    /**
     * The earlier period has the same length and ends the day before startDate. For the 10th to
     * the 16th of a month that is 7 days, so it runs from the 3rd to the 9th. The given range
     * comes first, like the most recent range in the other report types.
     */
    private fun comparisonDates(startDate: LocalDate, endDate: LocalDate): ReportDatesModel {
        val endPeriod2 = endDate
        val startPeriod2 = startDate
        val numberOfDays = (startDate.daysUntil(endDate)) + 1
        val endPeriod1 = startDate.plus(-1, DateTimeUnit.DAY)
        val startPeriod1 = startDate.plus(-numberOfDays, DateTimeUnit.DAY)
        return ReportDatesModel(
            startPeriod2, endPeriod2, startPeriod1, endPeriod1,
        )
    }
}
