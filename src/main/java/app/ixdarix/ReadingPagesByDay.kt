/*
 * Builds a per-day series of pages read, or minutes read, for a book over the last 7 or 30 days.
 * The series ends on the finish date for a finished book and on today otherwise. Keys are
 * day-of-month numbers pre-filled with zero, each session in the window adds into its key, and a
 * sorted map turns the totals into ordered pairs.
 */
package app.ixdarix

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.toLocalDate
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import java.util.TreeMap

class ReadingPagesByDay(
    private val book: BookModel,
    private val isWeek: Boolean,
    private val countPages: Boolean,
) {
    @OptIn(ExperimentalTime::class)
    fun run(): List<Pair<Int, Int>> {

        // Map of day of month to total pages (or minutes) read that day over the last week or month
        val numberOfDaysToShow = if (isWeek) 7 else 30
        val currentDay =
            if (book.isBookFinsihed) {
                val timeStamp = book.finishDateTimeStamp
                Instant.fromEpochMilliseconds(timeStamp).toEpochMilliseconds().toLocalDate()
            } else {
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
            }

        val sessionsPerDay: MutableMap<Int, Int> = mutableMapOf()
        // The range is inclusive, so a week pre-fills 8 keys. Keys are not wrapped into the
        // previous month, so day 3 with a week gives keys 3 down to -4.
        for (i in 0..numberOfDaysToShow) {
            val day = currentDay.dayOfMonth - i
            sessionsPerDay[day] = 0
        }

        val currentMonthYear = currentDay.minus(numberOfDaysToShow, DateTimeUnit.DAY)

        // go through sessions started on or after that date
        val bookSessions: List<ReadingSessionModel> = book.sessionList.filter { it.startDate != null }
        bookSessions.filter { it.startDate!!.toLocalDate() >= currentMonthYear }.forEach {
            val day =
                it.startDate!!.toLocalDate()
            val index =
                currentDay.toEpochDays() - day.toEpochDays()
            val index2 = (currentDay.dayOfMonth - index).toInt()
            val value = sessionsPerDay[index2] ?: 0

            val tempValue =
                if (countPages) {
                    value + it.numberOfPages
                } else {
                    if (it.readTime != null) {
                        val minutes =
                            it.readTime!!
                            // Read time divided by 60,000 gives whole minutes, truncated, so
                            // 150,000 gives 2.
                            value + (minutes / (60 * 1000)).toInt()
                    } else {
                        value
                    }
                }

            sessionsPerDay[index2] = tempValue
        }

        // Keys sort ascending, so any zero or negative keys come first.
        val sortedMap = TreeMap(sessionsPerDay)

        // mapping values
        val sessionsPerDayList: MutableList<Pair<Int, Int>> = mutableListOf()

        for (entry in sortedMap) {
            sessionsPerDayList.add(Pair(entry.key, entry.value))
        }

        return sessionsPerDayList
    }
}
