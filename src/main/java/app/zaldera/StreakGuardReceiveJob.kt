/*
 * Does the work for a streak-guard broadcast off the receiver's main call. It asks the
 * notification use case for a decision, and only when that decision is a StreakGuard it shows a
 * deep-linked notification, records it in analytics and saves today as the last shown day. It then
 * calls scheduleAll. Any throwable is sent to Crashlytics, and the pending result is finished in
 * every case.
 */
package app.zaldera

import android.content.BroadcastReceiver
import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.notification.NotificationBuilder
import com.velrefen.draletra.receivers.StreakGuardReceiver
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenDecision
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenType

class StreakGuardReceiveJob(
    private val receiver: StreakGuardReceiver,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult,
) {

    /**
     * Must run inside a coroutine, and pendingResult must not be finished elsewhere, since this
     * method finishes it.
     */
    suspend fun run() {
        try {
            val useCase = receiver.resolveNotificationUseCase.value
            val decision = useCase.resolveStreakGuard()

            if (decision is GaldeFenDecision.StreakGuard) {
                // The streak length as text, e.g. 7 days gives "7", used both in the deep link and
                // in analytics so the two match.
                val campaignId = decision.streakDays.toString()
                val channelName = context.getString(R.string.re_engagement_channel_name)
                val title = context.getString(R.string.streak_guard_notification_title, decision.streakDays)
                val body = context.getString(R.string.streak_guard_notification_body)
                val deepLinkIntent = MainActivity.buildIntent(context, GaldeFenType.STREAK_GUARD, campaignId, null)

                NotificationBuilder.show(
                    context,
                    deepLinkIntent,
                    channelName,
                    title,
                    body,
                    6003,
                    "reminder"
                )

                receiver.galdeFenAnalytics.value.trackShown(GaldeFenType.STREAK_GUARD, campaignId)

                // Stored as a count of epoch days, and only after the notification was shown.
                useCase.dataStoreManager.saveGaldeFenDay(today().toEpochDays().toInt())
            }
            // Runs whether or not a notification was shown, but is skipped if an earlier step
            // throws.
            receiver.scheduleGaldeFenUseCase.value.scheduleAll()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            pendingResult.finish()
        }
    }
}
