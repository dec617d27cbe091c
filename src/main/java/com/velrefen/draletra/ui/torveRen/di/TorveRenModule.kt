package com.velrefen.draletra.ui.torveRen.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.SearchDefinitionUseCase
import com.velrefen.draletra.ui.torveRen.data.draletraAi.DraletraAIRepositoryImpl
import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository
import com.velrefen.draletra.ui.torveRen.presentation.mapper.TorveRenUiMapper
import org.koin.android.ext.koin.androidContext
import com.velrefen.draletra.ui.torveRen.data.converter.BlooBookRecommendationsConverter
import com.velrefen.draletra.ui.torveRen.data.converter.VideoBooksExtractorConverter
import com.velrefen.draletra.ui.torveRen.domain.usecase.SendTorveRenMessageUseCase
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() is resolved by type when the instance is created. DraletraAiRepository,
 * TorveRenUiMapper and StoreRepository are bound in other Koin modules, and Koin throws if any is
 * absent.
 */
val torveRenModule = module {

    // Converters - factory (new instance per injection)
    factory { BlooBookRecommendationsConverter() }
    factory { VideoBooksExtractorConverter() }
    factory<DraletraAiRepository> { DraletraAIRepositoryImpl(get(), get(), get(AppQualifiers.dispatcherIo)) }
    factory { TorveRenUiMapper(androidContext()) }

    // UseCases - factory (new instance per injection)
    factory { SendTorveRenMessageUseCase(get()) }
    factory { SearchDefinitionUseCase(get()) }

    // ViewModels
    viewModel { TorveRenViewModel(get(), get(), get()) }
}
