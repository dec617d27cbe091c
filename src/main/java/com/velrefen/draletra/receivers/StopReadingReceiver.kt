/*
 * Handles the stop-reading signal. It first posts a popup event to EventBus subscribers. It then
 * posts a reminder notification with a fixed id whose tap opens MainActivity.
 */
package com.velrefen.draletra.receivers

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat.CATEGORY_REMINDER
import com.velrefen.draletra.R
import com.velrefen.draletra.events.ShowPopupMessage
import com.velrefen.draletra.ui.mainActivity.MainActivity
import org.greenrobot.eventbus.EventBus

class StopReadingReceiver : BaseNotificationBroadcastReceiver() {

    companion object {
        private const val REQUEST_CODE = 145
    }

    private var requestCode = REQUEST_CODE
    /**
     * Fixed id, so repeated stop-reading notifications replace one another.
     */
    override val notificationId: Int = 5099
    override val notificationCategory: String = CATEGORY_REMINDER
    override val titleRes: Int = R.string.stop_reading
    override val contentRes: Int = R.string.stop_reading_description
    override val channelIdRes: Int = R.string.notification_readingSession_id

    override fun onReceive(context: Context?, intent: Intent?) {
        // The event goes out before the notification and is delivered to whatever subscribers are
        // registered at that moment.
        EventBus.getDefault().post(
            ShowPopupMessage(
                R.drawable.ic_sync_done,
                R.string.stop_reading,
                R.string.stop_reading_description,
                R.color.dark_blue
            )
        )
        // The incoming intent is dropped, so no name extra reaches the base and the plain
        // stop_reading title is used.
        super.onReceive(context, MainActivity.createIntent(context))
    }

}
