/*
 * After the device finishes booting, this receiver reruns the share-notification and
 * active-reminder scheduling through use cases injected by Koin. It ignores other actions and a
 * null context.
 */
package com.velrefen.draletra.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import com.velrefen.draletra.ui.notifications.ScheduleShareNotificationsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BootReceiver : BroadcastReceiver(), KoinComponent {

    private val shareNotificationsUseCase: ScheduleShareNotificationsUseCase by inject()
    private val activeRemindersUseCase: ScheduleActiveRemindersUseCase by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
                // Both use cases run on the main thread inside onReceive, one after the other.
                shareNotificationsUseCase(true)
                activeRemindersUseCase.scheduleReminders()
            }
        }
    }

}
