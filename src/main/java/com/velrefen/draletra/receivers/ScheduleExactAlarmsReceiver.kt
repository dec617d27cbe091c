/*
 * Reruns reminder scheduling when the exact-alarm permission state changes. The system sends that
 * broadcast when the app is granted the permission, on Android 12 and up.
 */
package com.velrefen.draletra.receivers

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ScheduleExactAlarmsReceiver: BroadcastReceiver(), KoinComponent {

    private val activeRemindersUseCase: ScheduleActiveRemindersUseCase by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            // All other actions and a null context are ignored.
            if (intent?.action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
                activeRemindersUseCase.scheduleReminders()
            }
        }
    }

}
