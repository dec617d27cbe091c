/*
 * Decides whether a streak-guard or win-back notification is due, using persisted reading
 * sessions, streak counts from FetchFenleTraUseCase and values kept in DataStoreManager. Each
 * public method fetches the sessions again, finds the latest session date, and compares it with
 * today and a stored last-active day. It returns GaldeFenDecision.None unless every condition
 * holds. The streak guard is also held back on weekdays that a reminder covers. The win-back picks
 * the highest WinBackTier reached and adds details of the last session's book, which is loaded
 * from Realm on the injected dispatcher. No state is kept between calls.
 */
package com.velrefen.draletra.ui.galdeFen.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.AppForegroundTracker
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.goals.reminders.models.ReminderDays
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.galdeFen.GaldeFenPolicy
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenDecision
import com.velrefen.draletra.ui.galdeFen.models.WinBackTier
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import java.util.Calendar

class ResolveGaldeFenNotificationUseCase(
    val dataStoreManager: DataStoreManager,
    private val appForegroundTracker: AppForegroundTracker,
    private val fetchSessions: FetchPersistedReadingSessionsUseCase,
    private val fenleTraUseCase: FetchFenleTraUseCase,
    private val getRemindersUseCase: GetRemindersUseCase,
    private val galdeFenPolicy: GaldeFenPolicy,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Example: with a streak of 3, a last session yesterday, no reminder today and no sign of
     * activity, the result is StreakGuard(3). A streak of 1, or a session dated today, gives None.
     */
    suspend fun resolveStreakGuard(): GaldeFenDecision {
        val sessions = fetchSessions()
        val (currentStreak, _) = fenleTraUseCase.fetchStreak(sessions)
        val today = today()
        // Takes the latest start date among the sessions, whatever order fetchSessions returns
        // them in.
        val lastSessionDate = sessions
            .mapNotNull { it.startDate }
            .maxOrNull()
            ?.let { millisToLocalDate(it) }
        // A null last-active date never equals today, so a missing value does not block the guard.
        val lastActiveDate = loadLastActiveDate()

        // Reminders are read with onlyEnabled = false, so a disabled reminder on today's weekday
        // still suppresses the guard.
        val isReminderDayToday = isTodayReminderDay()

        // A currently started activity counts as active; otherwise the stored state decides.
        val isActiveUser = appForegroundTracker.startedActivityCount.get() > 0 ||
                dataStoreManager.loadUser() == true

        return if (
            !isActiveUser &&
            lastSessionDate != null &&
            lastSessionDate < today &&
            lastActiveDate != today &&
            !isReminderDayToday &&
            currentStreak >= 2
        ) {
            GaldeFenDecision.StreakGuard(streakDays = currentStreak)
        } else {
            GaldeFenDecision.None
        }
    }

    /**
     * Returns WinBack only when the user shows no activity, a dated session exists and the stored
     * last-active day is not today. The tier is then the one with the largest minDays that
     * daysInactive has reached. With tiers at 3 and 7 days and 5 days inactive, the 3-day tier is
     * chosen; below the smallest minDays the result is None.
     */
    suspend fun resolveWinBack(): GaldeFenDecision {
        val sessions = fetchSessions()
        val (_, longestStreak) = fenleTraUseCase.fetchStreak(sessions)
        // Null start dates are filtered out first, so the 0L fallback is never used.
        val lastSession = sessions.filter { it.startDate != null }.maxByOrNull { it.startDate ?: 0L }
        val lastBook = lastSession?.bookId?.let { bookId ->
            withContext(dispatcher) {
                // The Realm instance is closed by use, and copyFromRealm detaches the book so its
                // fields can still be read after that.
                Realm.getDefaultInstance().use { realm ->
                    realm.where(BookModel::class.java).equalTo("localId", bookId).findFirst()
                        ?.let { realm.copyFromRealm(it) }
                }
            }
        }
        val today = today()
        val lastSessionDate = lastSession?.startDate?.let { millisToLocalDate(it) }
        val lastActiveDate = loadLastActiveDate()

        val isActiveUser = appForegroundTracker.startedActivityCount.get() > 0 ||
                dataStoreManager.loadUser() == true

        return if (
            !isActiveUser &&
            lastSessionDate != null &&
            lastActiveDate != today
        ) {
            // Inactivity is counted in calendar days from the last session, not from the stored
            // last-active day.
            val daysInactive = (today.toEpochDays() - lastSessionDate.toEpochDays())
            val tier = WinBackTier.values()
                .filter { daysInactive >= it.minDays }
                .maxByOrNull { it.minDays }
            if (tier != null) {
                GaldeFenDecision.WinBack(
                    tier = tier,
                    lastBookId = lastBook?.localId,
                    lastBookTitle = lastBook?.name,
                    progressPercent = lastBook?.let { book ->
                        book.totalPages?.let { total ->
                            if (total > 0) ((book.currentPageNumber() * 100) / total).coerceIn(0, 100) else null
                        }
                    },
                    longestStreak = longestStreak,
                )
            } else {
                GaldeFenDecision.None
            }
        } else {
            GaldeFenDecision.None
        }
    }

    private suspend fun isTodayReminderDay(): Boolean {
        // Calendar uses the device's default time zone. If no ReminderDays entry matches the
        // weekday number, the result is false.
        val todayCalendarDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val todayDay = ReminderDays.values().firstOrNull { it.dayOfWeek == todayCalendarDay }
            ?: return false
        return getRemindersUseCase.getReminders(onlyEnabled = false)
            .any { reminder -> reminder.days?.contains(todayDay.value) == true }
    }

    /**
     * The stored Int is treated as an epoch-day count; when it is absent the result is null.
     */
    private suspend fun loadLastActiveDate(): LocalDate? =
        (dataStoreManager.observeLibrary() as Int?)?.let { epochDay ->
            LocalDate.fromEpochDays(epochDay)
        }
}
