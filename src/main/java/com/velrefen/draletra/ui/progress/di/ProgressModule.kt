package com.velrefen.draletra.ui.progress.di

import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressScreenStatsPositionsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedCollectionUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedPeriodUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeReadingStatsSettingsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenSelectedCollectionIdUseCase
import com.velrefen.draletra.ui.progress.usecase.ProgressScreenViewsArrangerUseCase

import org.koin.dsl.module

/**
 * Every use case is a factory, so each injection gets a new instance and none is shared.
 */
val progressModule = module {
    factory { ProgressScreenViewsArrangerUseCase() }
    factory { ChangeReadingStatsSettingsUseCase() }
    factory { ChangeProgressSelectedPeriodUseCase() }
    // Its one argument is resolved by type from the loaded Koin modules; injection fails if no
    // module provides it.
    factory { ChangeProgressSelectedCollectionUseCase(get()) }
    factory { FetchProgressScreenSelectedCollectionIdUseCase() }
    factory { EditStatsChangesUseCase() }
    factory { ChangeProgressScreenStatsPositionsUseCase() }
    factory { FetchEditStatsViewsUseCase() }
}
