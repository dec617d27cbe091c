/*
 * Posts reminder notifications whose ids are random per receiver instance. It also records a
 * request code taken from the broadcast before the base class builds the notification.
 */
package com.velrefen.draletra.receivers

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat.CATEGORY_REMINDER
import com.velrefen.draletra.R
import java.util.Random

class CalrenixReminderReceiver : BaseNotificationBroadcastReceiver() {

    /**
     * Starts at 146 and is overwritten by a non-zero extra.
     */
    var requestCode = 146
    /**
     * A new random id per instance, so calrenix notifications do not replace each other.
     */
    override val notificationId: Int = Random().nextInt()
    override val titleRes: Int = R.string.notification_title
    override val contentRes: Int = R.string.notification_content
    override val channelIdRes: Int = R.string.notification_calrenix_id
    override val notificationCategory: String = CATEGORY_REMINDER

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing extra reads as 0, which keeps the current request code.
        val code = intent?.getIntExtra("CALRENIX_REQUEST_CODE_KEY", 0)

        requestCode = if (code == 0) requestCode else code!!

        // The original intent is passed on, so the base reads its name extra and uses it as the
        // tap target.
        super.onReceive(context, intent)
    }
}
