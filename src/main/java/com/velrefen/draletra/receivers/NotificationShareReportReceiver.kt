/*
 * Posts the share-report notification. The tap target is a splash-screen intent carrying a
 * share_report deep link. The title and body switch to yearly variants in January.
 */
package com.velrefen.draletra.receivers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.velrefen.draletra.R
import com.velrefen.draletra.ui.splash.SplashActivity
import java.util.Calendar

class NotificationShareReportReceiver: BaseNotificationBroadcastReceiver() {

    private var requestCode = REQUEST_CODE
    /**
     * Fixed id, so each report notification replaces the previous one.
     */
    override val notificationId: Int = 6002
    override val notificationCategory: String = NotificationCompat.CATEGORY_MESSAGE
    /**
     * Calendar.MONTH is zero-based, so 0 is January. It is evaluated once, when the receiver
     * instance is created.
     */
    override val titleRes: Int =
        if (Calendar.getInstance().get(Calendar.MONTH) == 0) R.string.notification_yearly_share_stats_title
        else R.string.notification_share_stats_title
    override val contentRes: Int =
        if (Calendar.getInstance().get(Calendar.MONTH) == 0) R.string.notification_yearly_share_stats_content
        else R.string.notification_share_stats_content
    override val channelIdRes: Int = R.string.notification_share_id

    override fun onReceive(context: Context?, intent: Intent?) {
        // Requires a non-null context; the incoming intent is never forwarded.
        val mIntent = SplashActivity.createIntent(context!!)
        mIntent.apply {
            data = Uri.parse("assistant://share_report")
            action = "com.twodoor.draletra.ACTION_SHARE_REPORT"
        }

        super.onReceive(context, mIntent)
    }

    companion object {
        private const val REQUEST_CODE = 148
    }
}
