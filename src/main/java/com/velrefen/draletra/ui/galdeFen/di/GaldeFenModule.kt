/*
 * Registers this feature's Koin bindings. Config, analytics and the foreground tracker are single,
 * so one instance is shared. The policy, permission manager and use cases are factory, so each
 * injection builds a new one. Dispatchers and the application scope are picked by AppQualifiers,
 * and the other get() calls resolve by type.
 */
package com.velrefen.draletra.ui.galdeFen.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.AppForegroundTracker
import com.velrefen.draletra.ui.galdeFen.GaldeFenConfig
import com.velrefen.draletra.ui.galdeFen.GaldeFenPolicy
import com.velrefen.draletra.ui.galdeFen.LocalGaldeFenConfig
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalytics
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalyticsClient
import com.velrefen.draletra.ui.galdeFen.usecase.FetchPersistedReadingSessionsUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val galdeFenModule =
    module {
        factory { NotificationPermissionManager() }
        single { AppForegroundTracker() }
        single<GaldeFenConfig> { LocalGaldeFenConfig() }
        single<GaldeFenAnalytics> { GaldeFenAnalyticsClient() }
        factory { GaldeFenPolicy(get()) }
        factory { FetchPersistedReadingSessionsUseCase(get(AppQualifiers.DefaultDispatcher)) }
        // androidContext needs Koin to have been started with an Android context, or this factory
        // fails when resolved.
        factory { ScheduleGaldeFenUseCase(androidContext(), get(AppQualifiers.applicationScope), get(), get(), get(), get()) }
        factory { ResolveGaldeFenNotificationUseCase(get(), get(), get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    }
