/*
 * Turns a win-back broadcast into background work and builds the text for a win-back notification.
 * onReceive calls goAsync and launches a WinBackReceiveJob on an application-wide coroutine scope,
 * handing it this receiver, the context and the pending result. The use cases and analytics are
 * Lazy values resolved from the global Koin instance. buildWinBackNotification maps a WinBack
 * decision to a title and body pair from string resources.
 */
package com.velrefen.draletra.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.twodoor.draletra.R
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalytics
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenDecision
import com.velrefen.draletra.ui.galdeFen.models.WinBackTier
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import app.zaldera.WinBackReceiveJob

class WinBackReceiver : BroadcastReceiver(), KoinComponent {

    val resolveNotificationUseCase: Lazy<ResolveGaldeFenNotificationUseCase> = inject()
    val scheduleGaldeFenUseCase: Lazy<ScheduleGaldeFenUseCase> = inject()
    val galdeFenAnalytics: Lazy<GaldeFenAnalytics> = inject()

    /**
     * Resolved from Koin the first time onReceive reads it, so the application scope must be
     * registered under this qualifier by then.
     */
    val coroutineScope: CoroutineScope by inject(qualifier = AppQualifiers.applicationScope)

    /**
     * Every inject here goes through the global Koin context, so Koin must be started before any
     * of these properties is read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        // goAsync lets the launched job keep running after onReceive returns; the pending result
        // is passed on to that job.
        val pendingResult = goAsync()
        coroutineScope.launch {
            WinBackReceiveJob(
                receiver = this@WinBackReceiver,
                context = context,
                pendingResult = pendingResult,
            ).run()
        }
    }

    fun buildWinBackNotification(
            decision: GaldeFenDecision.WinBack,
            context: Context,
        ): Pair<String, String> {
            val tier = decision.tier
            val longestStreak = decision.longestStreak
            val lastBookTitle = decision.lastBookTitle

            // Book-specific tier wins when there is a book title to point at.
            if (tier == WinBackTier.BOOK_NUDGE && lastBookTitle != null) {
                // A missing percent counts as 0. For example, 40 picks the progress body formatted
                // with 40, while 0 or less picks the plain body.
                val progressInt = decision.progressPercent ?: 0
                val body = if (progressInt > 0) {
                    context.getString(R.string.win_back_book_notification_body_progress, progressInt)
                } else {
                    context.getString(R.string.win_back_book_notification_body)
                }
                val title = context.getString(R.string.win_back_book_notification_title, lastBookTitle)
                return title to body
            }

            // Goal-streak tier needs a streak of at least two.
            if (tier == WinBackTier.GOAL_NUDGE && longestStreak >= 2) {
                val title = context.getString(R.string.win_back_goal_notification_title)
                val body = context.getString(R.string.win_back_goal_notification_body, longestStreak)
                return title to body
            }

            // Fresh tier fallback.
            val title = context.getString(R.string.win_back_fresh_notification_title)
            val body = context.getString(R.string.win_back_fresh_notification_body)
            return title to body
        }
}
