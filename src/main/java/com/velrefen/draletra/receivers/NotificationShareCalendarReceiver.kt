/*
 * Posts the share-calendar notification. It swaps the incoming intent for a splash-screen intent
 * that carries a share_calendar deep link and its own action.
 */
package com.velrefen.draletra.receivers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.velrefen.draletra.R
import com.velrefen.draletra.ui.splash.SplashActivity

class NotificationShareCalendarReceiver : BaseNotificationBroadcastReceiver() {

    private var requestCode = REQUEST_CODE
    /**
     * Fixed id, so a new share-calendar notification replaces an older one instead of stacking.
     */
    override val notificationId: Int = 6001
    override val notificationCategory: String = NotificationCompat.CATEGORY_MESSAGE
    override val titleRes: Int = R.string.notification_share_calendar_title
    override val contentRes: Int = R.string.notification_share_calendar_content
    override val channelIdRes: Int = R.string.notification_share_id

    override fun onReceive(context: Context?, intent: Intent?) {
        // Whenever context exists, the splash intent is used. The incoming intent is kept only
        // when context is null, and then the base posts nothing.
        val mIntent = context?.let {
            val intent = SplashActivity.createIntent(it).apply {
                data = Uri.parse("stats://share_calendar")
                action = "com.twodoor.draletra.ACTION_SHARE_CALENDAR"
            }
            intent
        } ?: intent

        super.onReceive(context, mIntent)
    }

    companion object {
        private const val REQUEST_CODE = 147
    }
}
