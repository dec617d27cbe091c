/*
 * Builds and posts one auto-cancelling notification on a given channel. Tapping it opens the
 * caller's intent, or the splash screen when that intent is null. On API 26 and up, the channel is
 * created on every call, with the id also used as its visible name. The notification id is also
 * the pending-intent request code, so a later call with the same id replaces both the shown
 * notification and the pending intent's extras.
 */
package com.velrefen.draletra.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.velrefen.draletra.R
import com.velrefen.draletra.getNotificationManager
import com.velrefen.draletra.ui.splash.SplashActivity

object NotificationBuilder {

    fun show(
        context: Context,
        intent: Intent?,
        channelId: String,
        title: String,
        content: String,
        id: Int,
        notificationCategory: String
    ) {
        val notificationManager = context.getNotificationManager()

        // Creating a channel whose id already exists does not change its importance, so only the
        // first call sets IMPORTANCE_DEFAULT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
            )
        }

        // PRIORITY_HIGH only takes effect below API 26; from API 26 the channel's importance
        // decides.
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCategory(notificationCategory)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentTitle(title)
            .setContentText(content)

        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
        // The task stack has a single entry, so the back stack holds only this activity.
        stackBuilder.addNextIntent(intent ?: SplashActivity.createIntent(context))

        stackBuilder.let {
            // Request code is the notification id with FLAG_UPDATE_CURRENT, so a later notification
            // with the same id and an equal intent replaces the extras of the earlier pending intent.
            // API 31 and up requires the mutability flag.
            val resultPendingIntent: PendingIntent? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    it.getPendingIntent(
                        id,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    it.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT)
                }

            notificationBuilder.setContentIntent(resultPendingIntent)
        }

        val notification = notificationBuilder.build()
        // This is an assignment, not an or, so auto-cancel becomes the only flag and a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL

        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(id, notification)
    }

}
