/*
 * Gathers the data behind shared end-of-session pages: a reading summary, the days of the calendar
 * range and a yearly goal recap. Each fetch reads its own data from the injected repositories and
 * use cases, so the fetches can run in any order. The calendar and yearly fetches turn any
 * exception into a null result. This includes missing dates or having no yearly goal. They report
 * the error through logShareError first.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import kotlinx.datetime.plus
import kotlinx.datetime.DateTimeUnit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.asLocalDate as toLocalDate
import com.velrefen.draletra.ui.assistant.usecase.FetchUserPropertiesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Date
import kotlinx.coroutines.withContext
import app.solnoren.YearlyGoalData

class FetchCommonSharablePagesUseCase(
    val bookRepository: BookRepository,
    val goalRepository: GoalRepository,
    val storeRepository: StoreRepository,
    val fenleTraUseCase: FetchFenleTraUseCase,
    val readingSessionsCalendarListUseCase: FetchReadingSessionsCalendarListUseCase,
    private val readingSessionsCalendarDatesUseCase: FetchReadingSessionsCalendarDatesUseCase,
    private val userPropertiesUseCase: FetchUserPropertiesUseCase,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * Returns user properties, whole hours read across all sessions and the active costume, or a
     * default costume when none is active.
     */
    suspend fun fetchSessionSummary(): Triple<UserProperties, Int, StoreBlooCostumeModel> {
        val costume = storeRepository.getActiveCostume() ?: StoreBlooCostumeModel()
        val properties = userPropertiesUseCase.userRepository.getUserProperties()
        // Sessions with no read time count as zero.
        val totalReadTimeMs = bookRepository.readingSessions.toList().sumOf { it.readTime ?: 0L }
        // Integer division drops partial hours, so 5,400,000 ms (1.5 h) gives 1.
        val hoursRead = (totalReadTimeMs / (1000 * 60 * 60)).toInt()
        return Triple(properties, hoursRead, costume)
    }

    suspend fun fetchMonthCalendarData(): Pair<String, List<Any>>? {
        return try {
            val dates = readingSessionsCalendarDatesUseCase.fetchDates()

            // A null bound throws here, and the catch below returns null.
            val startLocalDate = dates.startLocalDate!!
            val endLocalDate = dates.endLocalDate!!

            val calendarItems = readingSessionsCalendarListUseCase
                .fetchReadingSessionsCalendarData(startLocalDate, endLocalDate)

            // Uses the enum name of the start date's month, such as "MARCH".
            // The month's days, each with its sessions.
            Pair(startLocalDate.month.name, generateSequence(startLocalDate) { it.plus(1, DateTimeUnit.DAY) }.takeWhile { it <= endLocalDate }
                .map { readingSessionsCalendarListUseCase.dayData(it, calendarItems[it].orEmpty()) }.toList())
        } catch (e: Exception) {
            logShareError("Share fetch month calendar error", e)
            null
        }
    }

    /**
     * Builds the recap for the newest yearly goal that has not failed, counting only sessions and
     * finished books between the goal's start and end dates, both inclusive.
     */
    suspend fun fetchYearlyGoalData(): YearlyGoalData? {
        return try {
            // first() throws when no such goal exists, and the catch turns that into null; newest
            // means by add time, else by start date.
            val activeGoal = goalRepository.getGoals()
                .filter { !it.isFailed && it.goalType == GoalType.YEARLY.value }
                .sortedWith(GoalAddTimeDescendingComparator())
                .first()

            val startDate = activeGoal.startDate!!
            val endDate = activeGoal.endDate!!

            val yearSessions = bookRepository.readingSessions.toList().filter { session ->
                val sessionDate = session.startDate
                // Sessions with no start date are left out; the range compares the stored start
                // values directly, before any conversion to local dates.
                sessionDate != null && sessionDate in startDate..endDate
            }

            val startLocalDate = startDate.toLocalDate()
            val endLocalDate = endDate.toLocalDate()

            // Finished books load on the repository's own dispatcher and are matched by local
            // date.
            val finishedBooks = withContext(bookRepository.launchDispatcher) {
                bookRepository.getFinishedBooks().filter { it.finishDateTimeStamp.toLocalDate() in startLocalDate..endLocalDate }
            }
            // Keeps at most the first three books, in the order the repository returns them.
            val completedBooks = finishedBooks.take(3)

            val totalReadTime = yearSessions.sumOf { it.readTime ?: 0L }
            val totalPagesRead = yearSessions.sumOf { it.numberOfPages }
            // Counts distinct local dates, so two sessions on one day add one day.
            val daysActive = yearSessions
                .mapNotNull { session ->
                    session.startDate?.toLocalDate()
                }
                .toSet()
                .size

            // Formats both ends with formatDate and joins them as "start - end".
            val formattedDate = "${Date(startDate).formatDate()} - ${Date(endDate).formatDate()}"

            YearlyGoalData(
                yearlyGoal = activeGoal,
                completedBooks = completedBooks,
                dates = formattedDate,
                timeRead = totalReadTime,
                pagesRead = totalPagesRead,
                readingDays = daysActive,
            )
        } catch (e: Exception) {
            logShareError("Share fetch yearly goal error", e)
            null
        }
    }

    /**
     * Writes the message and exception text to the Crashlytics log, then records the exception as
     * non-fatal.
     */
    private fun logShareError(message: String, exception: Exception) {
        FirebaseCrashlytics.getInstance().log("$message: ${exception.message}")
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
