package com.velrefen.draletra.ui.readingSessionsCalendar.di

import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalyticsClient
import org.koin.core.module.Module
import org.koin.dsl.module

val readingSessionsCalendarModule: Module = module {
    // A factory binding gives each injection a new client, each with its own lazily resolved
    // Firebase handle.
    factory<ReadingSessionsCalendarAnalytics> { ReadingSessionsCalendarAnalyticsClient() }
}
