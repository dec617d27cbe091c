/*
 * Registers the progress screen's dependencies with Koin. Use cases are factories, so each
 * resolution builds a new instance and nothing is shared between callers. The two view models go
 * through viewModel, which ties each instance to its owner's ViewModelStore. Every dispatcher
 * argument is fetched with the AppQualifiers.DefaultDispatcher qualifier, and the other get()
 * calls resolve by parameter type.
 */
package com.velrefen.draletra.ui.progress.di

import com.velrefen.draletra.di.AppQualifiers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import com.velrefen.draletra.ui.progress.usecase.GetActiveCalrenixUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchReadathonsStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.GetGraphStatsUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsDayDetailsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenStatsUseCase
import com.velrefen.draletra.ui.progress.editStats.ObbeRenViewModel
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressScreenStatsPositionsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedCollectionUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedPeriodUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeReadingStatsSettingsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenSelectedCollectionIdUseCase
import com.velrefen.draletra.ui.progress.usecase.ProgressScreenViewsArrangerUseCase

import org.koin.dsl.module

val progressModule = module {
    factory { ProgressScreenViewsArrangerUseCase() }
    factory { ChangeReadingStatsSettingsUseCase() }
    factory { ChangeProgressSelectedPeriodUseCase() }
    // Its one argument, a dispatcher, is held in Koin only under a qualifier.
    factory { ChangeProgressSelectedCollectionUseCase(get(AppQualifiers.DefaultDispatcher)) }
    factory { FetchProgressScreenSelectedCollectionIdUseCase() }
    factory { EditStatsChangesUseCase() }
    factory { ChangeProgressScreenStatsPositionsUseCase() }
    factory { FetchEditStatsViewsUseCase() }
    factory { GetActiveCalrenixUseCase(get(), get()) }
    // The dependency resolved by type comes first and the qualified dispatcher second; the two
    // lines below follow the same order.
    factory { FetchReadathonsStatsUseCase(get(), get(AppQualifiers.DefaultDispatcher)) }
    factory { GetGraphStatsUseCase(get(), get(AppQualifiers.DefaultDispatcher)) }
    factory { FetchReadingSessionsDayDetailsUseCase(get(), get(AppQualifiers.DefaultDispatcher)) }
    // androidContext() returns the Context that Koin was started with, and the as cast throws
    // ClassCastException unless that Context is an Application. The eight get() calls fill the
    // remaining constructor parameters in order, each resolved by its declared type.
    factory { FetchProgressScreenStatsUseCase(androidContext() as android.app.Application, get(), get(), get(), get(), get(), get(), get(), get()) }
    // Its two unqualified get() calls resolve to the FetchEditStatsViewsUseCase and
    // EditStatsChangesUseCase factories above, matching the constructor's first two parameters.
    viewModel { ObbeRenViewModel(get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    // Arguments are positional, and only the thirteenth is the qualified dispatcher. If a
    // constructor parameter is added before it, that qualified get() must move so it still lands
    // on the dispatcher parameter.
    viewModel { ProgressScreenViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher), get()) }
}
