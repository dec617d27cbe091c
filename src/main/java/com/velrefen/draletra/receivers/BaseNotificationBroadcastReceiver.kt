/*
 * Template receiver that turns a broadcast into a notification. Subclasses supply the id, category
 * and string resources. onReceive resolves the channel, title and body from those resources and
 * passes the incoming intent on as the tap target. Subclasses override onReceive to swap that
 * intent before calling super.
 */
package com.velrefen.draletra.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrefen.draletra.R
import com.velrefen.draletra.notification.NotificationBuilder

@Suppress("KotlinConstantConditions")
abstract class BaseNotificationBroadcastReceiver : BroadcastReceiver() {

    abstract val notificationId: Int
    abstract val titleRes: Int
    abstract val contentRes: Int
    abstract val channelIdRes: Int
    abstract val notificationCategory: String

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context posts nothing, because every resource lookup needs it.
        if (context == null) return

        // A present name, even one that is blank after trimming, is formatted into the title
        // string.
        val name = intent?.getStringExtra("CALRENIX_NAME_KEY")?.trim()?.let {
            context.getString(R.string.notification_title, it)
        }
        val channelId = context.getString(channelIdRes)
        // Without the name extra, the subclass's plain title resource is used.
        val title = name ?: context.getString(titleRes)
        val message = context.getString(contentRes)

        // A null intent makes NotificationBuilder fall back to the splash screen as the tap
        // target.
        NotificationBuilder.show(
            context,
            intent,
            channelId,
            title,
            message,
            notificationId,
            notificationCategory
        )
    }

}
