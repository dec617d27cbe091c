/*
 * Computes trigger times for the streak-guard and win-back alarms and registers them through
 * AlarmHelper. Each alarm uses its own fixed request code for both scheduling and cancelling.
 * scheduleAll launches on the injected scope, finds the date of the most recent session, and then
 * runs both schedulers with that date and today. Clock times come from toMillisAtHour, which
 * builds them with Calendar in the device's default time zone.
 */
package com.velrefen.draletra.ui.galdeFen.usecase

import android.content.Context
import android.content.Intent
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.receivers.StreakGuardReceiver
import com.velrefen.draletra.receivers.WinBackReceiver
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.galdeFen.GaldeFenConfig
import com.velrefen.draletra.ui.galdeFen.GaldeFenPolicy
import com.velrefen.draletra.ui.galdeFen.models.WinBackTier
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Reschedules the two re-engagement alarms.
 *
 * Streak guard: scheduled at 20:00 today, or tomorrow if a session was already logged today;
 * moved one more day ahead if that time has already passed.
 *
 * Win-back: scheduled at the given hour on the day the next tier threshold is reached, counted
 * from lastSessionDate. If no further tier remains, the alarm is cancelled.
 */
class ScheduleGaldeFenUseCase(
    private val context: Context,
    private val scope: CoroutineScope,
    private val alarmHelper: AlarmHelper,
    private val sessionsFetcher: FetchPersistedReadingSessionsUseCase,
    private val policy: GaldeFenPolicy,
    private val config: GaldeFenConfig,
) {

    /**
     * Returns before any alarm is set. Every call recomputes from the persisted sessions, so
     * calling it again after a new session moves both alarms.
     */
    fun scheduleAll() {
        scope.launch {
            val lastSession = sessionsFetcher()
                .filter { it.startDate != null }
                .maxByOrNull { it.startDate!! }
            val lastSessionDate = lastSession?.startDate?.let { millisToLocalDate(it) }
            val today = today()

            scheduleStreakGuard(context, alarmHelper, lastSessionDate, today)
            scheduleWinBack(context, alarmHelper, lastSessionDate, today, config.winBackHourOfDay)
        }
    }

    private companion object {
        /**
         * These codes pair each receiver intent with its alarm, so a later schedule or cancel with
         * the same code addresses the same alarm.
         */
        const val ALARM_STREAK_GUARD = 249
        const val ALARM_WIN_BACK = 250

        fun scheduleStreakGuard(
            context: Context,
            alarmHelper: AlarmHelper,
            lastSessionDate: LocalDate?,
            today: LocalDate,
        ) {
            val intent = Intent(context, StreakGuardReceiver::class.java)
            // With no dated session there is no streak to guard, so any pending alarm is
            // cancelled.
            if (lastSessionDate == null) {
                alarmHelper.cancelAlarm(ALARM_STREAK_GUARD, intent)
                return
            }
            // A session today (or later) means today's streak is safe, so aim for tomorrow.
            val targetDay = if (lastSessionDate >= today) LocalDate.fromEpochDays(today.toEpochDays() + 1) else today
            // Example: if the last session was yesterday and it is now 21:00, today's 20:00 has
            // passed, so the alarm fires at 20:00 tomorrow. If the last session was today, the
            // target is tomorrow at 20:00, which is always in the future.
            val triggerAt = toMillisAtHour(targetDay, 20).let { target ->
                if (target > System.currentTimeMillis()) target
                else toMillisAtHour(LocalDate.fromEpochDays(targetDay.toEpochDays() + 1), 20)
            }
            alarmHelper.scheduleAlarm(
                intent = intent,
                automationLastDate = triggerAt,
                hasReminderOptions = false,
                pendingIntentRequestCode = ALARM_STREAK_GUARD,
            )
        }

        fun scheduleWinBack(
            context: Context,
            alarmHelper: AlarmHelper,
            lastSessionDate: LocalDate?,
            today: LocalDate,
            hourOfDay: Int,
        ) {
            val intent = Intent(context, WinBackReceiver::class.java)
            if (lastSessionDate == null) {
                alarmHelper.cancelAlarm(ALARM_WIN_BACK, intent)
                return
            }
            // Example: with a last session 4 days ago and tiers at 3 and 7 days, the next tier is
            // 7. The alarm then fires 7 days after the last session, at hourOfDay.
            val daysInactive = today.toEpochDays() - lastSessionDate.toEpochDays()
            // Because minDays must be strictly greater than daysInactive, the trigger date always
            // falls after today, so no past-time check is needed.
            val nextTier = WinBackTier.values().sortedBy { it.minDays }.firstOrNull { it.minDays > daysInactive }
            val triggerDate = nextTier?.let {
                LocalDate.fromEpochDays(lastSessionDate.toEpochDays() + it.minDays)
            }
            // When daysInactive has reached every tier, nothing further is scheduled and the
            // earlier alarm is cancelled.
            if (triggerDate == null) {
                alarmHelper.cancelAlarm(ALARM_WIN_BACK, intent)
                return
            }
            alarmHelper.scheduleAlarm(
                intent = intent,
                automationLastDate = toMillisAtHour(triggerDate, hourOfDay),
                hasReminderOptions = false,
                pendingIntentRequestCode = ALARM_WIN_BACK,
            )
        }

        /**
         * Calendar months are zero-based, hence the minus one. Minutes, seconds and milliseconds
         * are zeroed so the time lands exactly on the hour in the default time zone.
         */
        fun toMillisAtHour(date: LocalDate, hour: Int): Long = Calendar.getInstance().apply {
            set(Calendar.YEAR, date.year)
            set(Calendar.MONTH, date.monthNumber - 1)
            set(Calendar.DAY_OF_MONTH, date.dayOfMonth)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
