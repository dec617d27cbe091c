/*
 * Handles the daily reading reminder. Each broadcast first hands an intent and a request code back
 * to AlarmHelper. It then posts notification id 1 with MainActivity as the tap target. Because the
 * id is fixed, each new reminder replaces the previous one.
 */
package com.velrefen.draletra.receivers

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.velrefen.draletra.R
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.ui.mainActivity.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DailyReminderReceiver: BaseNotificationBroadcastReceiver(), KoinComponent {

    var requestCode = 244
    override val notificationId: Int = 1
    override val notificationCategory: String = NotificationCompat.CATEGORY_REMINDER
    override val titleRes: Int = R.string.notification_daily_reminder_title
    override val contentRes: Int = R.string.notification_daily_reminder_content
    override val channelIdRes: Int = R.string.notification_book_reading_id

    private val alarmHelper: AlarmHelper by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            // The code comes from the extra, with 244 as the default, for example when the extra
            // is missing.
            val receiverCode = intent?.getIntExtra("DAILY_RECEIVER_CODE_KEY", requestCode) ?: requestCode
            // A non-null intent is reused unchanged. Only a null intent gets a new explicit intent
            // carrying the code and the action.
            val updatedIntent = intent ?: Intent(context, DailyReminderReceiver::class.java).apply {
                putExtra("DAILY_RECEIVER_CODE_KEY", receiverCode)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                action = "com.twodoor.draletra.ACTION_DAILY_REMINDER"
            }

            // Runs only when context is non-null, before the notification is posted.
            alarmHelper.scheduleAlarm(
                updatedIntent,
                null,
                true,
                receiverCode
            )
        }
        // The MainActivity intent replaces the broadcast, so the base reads the name extra from it
        // rather than from the incoming intent.
        super.onReceive(context, MainActivity.createIntent(context))
    }

}
