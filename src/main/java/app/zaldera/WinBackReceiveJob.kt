/*
 * Does the work for a win-back broadcast off the receiver's main call. It asks the notification
 * use case for a decision, and only when that decision is a WinBack it builds the text from the
 * tier, shows a deep-linked notification, records it in analytics and saves today as the last
 * shown day. It then calls scheduleAll. Errors go to Crashlytics, and the pending result is always
 * finished.
 */
package app.zaldera

import android.content.BroadcastReceiver
import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.notification.NotificationBuilder
import com.velrefen.draletra.receivers.WinBackReceiver
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenDecision
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenType
import com.velrefen.draletra.ui.galdeFen.models.WinBackTier

class WinBackReceiveJob(
    private val receiver: WinBackReceiver,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult,
) {

    suspend fun run() {
        try {
            val useCase = receiver.resolveNotificationUseCase.value
            val decision = useCase.resolveWinBack()

            if (decision is GaldeFenDecision.WinBack) {
                // The receiver supplies the title and body, which are taken apart in that order.
                val (title, body) = receiver.buildWinBackNotification(decision, context)
                // The tier's enum name is the campaign ID, shared by the deep link and analytics.
                val campaignId = decision.tier.name
                // Only the BOOK_NUDGE tier links to a specific book; every other tier passes null.
                val bookId = if (decision.tier == WinBackTier.BOOK_NUDGE) decision.lastBookId else null
                val channelName = context.getString(R.string.re_engagement_channel_name)
                val deepLinkIntent = MainActivity.buildIntent(context, GaldeFenType.WIN_BACK, campaignId, bookId)

                NotificationBuilder.show(
                    context,
                    deepLinkIntent,
                    channelName,
                    title,
                    body,
                    6004,
                    "reminder"
                )

                receiver.galdeFenAnalytics.value.trackShown(GaldeFenType.WIN_BACK, campaignId)

                // Stored as epoch days, only once the notification has been shown.
                useCase.dataStoreManager.saveGaldeFenDay(today().toEpochDays().toInt())
            }
            // Called even when the decision was not a WinBack, but not when an earlier step
            // throws.
            receiver.scheduleGaldeFenUseCase.value.scheduleAll()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            // Runs after success and after a caught error alike, so the broadcast is always
            // released.
            pendingResult.finish()
        }
    }
}
