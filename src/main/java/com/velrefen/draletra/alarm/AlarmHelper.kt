/*
 * Sets and cancels exact wake-up broadcast alarms in AlarmManager, keyed by a PendingIntent
 * request code. An alarm fires either at a timestamp the caller gives or at a reminder time. For
 * reminders, the next time is worked out from the ReminderSettings row whose
 * pendingIntentReceiverCode matches, and that time is written back into the row, so each later
 * call starts from the last trigger time computed.
 */
package com.velrefen.draletra.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.velrefen.draletra.ui.goals.reminders.models.ReminderDays
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * appDispatcher is used only to launch the work in scheduleAlarm; cancelAlarm runs on the caller's
 * thread.
 */
class AlarmHelper(private val context: Context, private val appDispatcher: CoroutineScope) {

    fun cancelAlarm(pendingIntentRequestCode: Int, intent: Intent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // AlarmManager.cancel matches alarms by intent equality and request code, so the intent
        // must equal the one that was scheduled. On API 31+ the flags are the same as the ones
        // scheduleAlarm uses.
        alarmManager.cancel(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                android.app.PendingIntent.getBroadcast(
                    context,
                    pendingIntentRequestCode,
                    intent,
                    android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                android.app.PendingIntent.getBroadcast(
                    context,
                    pendingIntentRequestCode,
                    intent,
                    0
                )
            }
        )
    }

    fun scheduleAlarm(
        intent: Intent,
        automationLastDate: Long?,
        hasReminderOptions: Boolean,
        pendingIntentRequestCode: Int
    ) {
        // This returns at once and the body runs later in appDispatcher, so the alarm may not
        // exist yet when the caller continues.
        appDispatcher.launch {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

            if (Build.VERSION.SDK_INT >= 31) {
                // If exact alarms are not allowed, any alarm under this code is removed instead. A
                // null AlarmManager is not equal to false, so the code goes on, and later calls on
                // the null manager do nothing.
                if (alarmManager?.canScheduleExactAlarms() == false) {
                    cancelAlarm(pendingIntentRequestCode, intent)
                    return@launch
                }
            }

            val pendingIntent =
                android.app.PendingIntent.getBroadcast(
                    context,
                    pendingIntentRequestCode,
                    intent,
                    android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
                )

            if (hasReminderOptions) {
                var nextTriggerTime: Long? = null
                // The row is read and updated in one Realm transaction. If no row matches, the
                // time is null and no alarm is set.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { localRealm ->
                        val reminderSettingsObject = localRealm
                            .where(ReminderSettings::class.java)
                            .equalTo("pendingIntentReceiverCode", pendingIntentRequestCode)
                            .findFirst()

                        nextTriggerTime = calculateNextReminderTime(reminderSettingsObject)

                        // Storing the computed time makes it the value compared against now on the
                        // next call.
                        reminderSettingsObject?.time = nextTriggerTime
                    }
                }
                val currentTime = System.currentTimeMillis()
                val triggerTime = nextTriggerTime

                // Times at or before now are skipped; they are not fired at once.
                if (triggerTime != null && triggerTime > currentTime) {
                    alarmManager?.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        pendingIntent
                    )
                }
            } else {
                val currentTime = System.currentTimeMillis()

                // A null or past automationLastDate sets no alarm, and this code does not cancel
                // any earlier one.
                if (automationLastDate != null) {
                    if (automationLastDate > currentTime) {
                        alarmManager?.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            automationLastDate,
                            pendingIntent
                        )
                    }
                }
            }
        }
    }

    private fun calculateNextReminderTime(reminderSettings: ReminderSettings?): Long? {
        // Stored day values become Calendar DAY_OF_WEEK numbers (1 = Sunday to 7 = Saturday)
        // through ReminderDays. Values with no match are dropped.
        val selectedDays =
            reminderSettings
                ?.days
                ?.mapNotNull { ReminderDays.values().find { day -> day.value == it }?.dayOfWeek }
                ?: emptyList()

        val reminderTime = reminderSettings?.time ?: return null

        Calendar.getInstance(Locale.US)
            .apply {
                val today = this[Calendar.DAY_OF_WEEK]

                return when {
                    // If today is selected and the stored timestamp is still ahead of now, it is
                    // used as it is.
                    today in selectedDays && reminderTime > timeInMillis -> reminderTime

                    else -> {
                        val nextDay = findNextDayOfWeek(selectedDays, today)
                        // Days are added to today's date, at the stored reminder's time of day.
                        val stored = Calendar.getInstance(Locale.US).apply { timeInMillis = reminderTime }
                        listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).forEach { set(it, stored[it]) }

                        // Move forward to the chosen day, wrapping into next week when needed
                        if (nextDay > today) {
                            add(Calendar.DAY_OF_YEAR, nextDay - today)
                        } else {
                            add(Calendar.DAY_OF_YEAR, 7 - today + nextDay)
                        }

                        timeInMillis
                    }
                }
            }
    }

    private fun findNextDayOfWeek(selectedDays: List<Int>, todayDayIndex: Int): Int {
        // Takes the first later day in list order, else the week's earliest day (next week).
        val nextDay = selectedDays.firstOrNull { it > todayDayIndex } ?: selectedDays.minOrNull()

        if (nextDay != null) {
            return nextDay
        } else {
            // An empty selection gives today + 1, so the reminder moves one day ahead. On Saturday
            // this gives 8, which is more than 7, so one day is still added.
            return todayDayIndex + 1
        }
    }
}
