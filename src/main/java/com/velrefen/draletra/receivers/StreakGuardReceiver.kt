/*
 * Turns each streak-guard broadcast into a coroutine on the application scope, with dependencies
 * taken from the global Koin container.
 */
package com.velrefen.draletra.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.zaldera.StreakGuardReceiveJob
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalytics
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * Streak-guard alarm (scheduled by ScheduleGaldeFenUseCase): the work runs in
 * [StreakGuardReceiveJob] on the app scope, which finishes the broadcast's pending result.
 */
class StreakGuardReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Lazy, so each use case is created only when first read, not when the receiver is built.
     */
    val resolveNotificationUseCase: Lazy<ResolveGaldeFenNotificationUseCase> = inject()
    val scheduleGaldeFenUseCase: Lazy<ScheduleGaldeFenUseCase> = inject()
    val galdeFenAnalytics: Lazy<GaldeFenAnalytics> = inject()

    val coroutineScope: CoroutineScope by inject(qualifier = AppQualifiers.applicationScope)

    /**
     * The receiver is created by the system, not by Koin, so injection reads the global container.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context no work starts and goAsync is not called.
        if (context == null) return
        // goAsync keeps the broadcast open after onReceive returns; the job receives pendingResult
        // so it can finish it.
        val pendingResult = goAsync()
        coroutineScope.launch {
            StreakGuardReceiveJob(this@StreakGuardReceiver, context, pendingResult).run()
        }
    }
}
