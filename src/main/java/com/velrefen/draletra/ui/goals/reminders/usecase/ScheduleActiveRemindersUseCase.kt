package com.velrefen.draletra.ui.goals.reminders.usecase

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.receivers.DailyReminderReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScheduleActiveRemindersUseCase(
    internal val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    internal val alarmHelper: AlarmHelper
) {

    /**
     * Schedules active reminders if conditions are met.
     *
     * - For API level 33 and above, checks if exact alarms can be scheduled.
     * - For API level 32 and below, always proceeds with scheduling.
     *
     * This method performs the scheduling in a coroutine using the IO dispatcher.
     * If scheduling is not possible, the active reminders are marked as disabled.
     */
    fun scheduleReminders() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // Decided once on the calling thread, before the launch; on API 33+ a missing AlarmManager
        // counts as not allowed.
        val canScheduleExactAlarms = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                alarmManager?.canScheduleExactAlarms() == true
            }
            else -> {
                true // Always allow scheduling on API <=32
            }
        }

        CoroutineScope(ioDispatcher).launch {
            val reminders = GetRemindersUseCase().getReminders(true)
            // When exact alarms are not allowed, no alarm is scheduled and every enabled reminder
            // is flagged off instead.
            if (reminders.isNotEmpty() && canScheduleExactAlarms) {
                reminders.forEach { reminder ->
                    reminder.enabled = true
                    val alarmTime = reminder.time
                    // Every reminder with a null id shares this one fixed request code.
                    val requestCode = reminder.id ?: 244
                    // A reminder without a time is skipped and gets no alarm.
                    if (alarmTime != null) {
                        val intent: Intent =
                                Intent(context, DailyReminderReceiver::class.java).apply {
                                    // The request code also travels in the intent, so whatever
                                    // handles the broadcast can tell which reminder fired.
                                    putExtra("DAILY_RECEIVER_CODE_KEY", requestCode)
                                    flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    action = "com.twodoor.draletra.ACTION_DAILY_REMINDER"
                                }
                        alarmHelper.scheduleAlarm(intent, alarmTime, true, requestCode)
                    }
                }
            } else if (reminders.isNotEmpty()) {
                reminders.forEach { reminder ->
                    reminder.enabled = false
                    DisableReminderUseCase().disableReminder(reminder.id)
                }
            }
        }
    }
}
