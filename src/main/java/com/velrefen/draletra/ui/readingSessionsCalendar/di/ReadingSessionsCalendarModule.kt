/*
 * Registers the calendar feature's Koin bindings: the analytics client behind its interface, two
 * use cases and the view model. Each factory builds a fresh instance every time it is resolved.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.di

import com.velrefen.draletra.di.AppQualifiers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDayTypeListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.ReadingSessionDayClickedUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalyticsClient
import org.koin.core.module.Module
import org.koin.dsl.module

val readingSessionsCalendarModule: Module = module {
    factory<ReadingSessionsCalendarAnalytics> { ReadingSessionsCalendarAnalyticsClient() }
    factory { FetchReadingSessionsCalendarDayTypeListUseCase(androidContext(), get(AppQualifiers.dispatcherIo)) }
    // The third argument comes from the binding under the I/O dispatcher qualifier; the other two
    // are resolved by type.
    factory { ReadingSessionDayClickedUseCase(get(), get(), get(AppQualifiers.dispatcherIo)) }
    // Eight arguments are resolved by type, and only the seventh uses the default dispatcher
    // qualifier, so they must stay in the constructor's parameter order.
    viewModel { ReadingSessionCalendarViewModel(get(), get(), get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher), get()) }
}
