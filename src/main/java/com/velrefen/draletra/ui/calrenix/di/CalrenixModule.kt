package com.velrefen.draletra.ui.calrenix.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository
import com.velrefen.draletra.ui.calrenix.main.CalrenixMainViewModel
import com.velrefen.draletra.ui.calrenix.usecase.DeleteCalrenixUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import com.velrefen.draletra.ui.calrenix.main.usecase.FetchReadathonsUseCase
import com.velrefen.draletra.ui.calrenix.usecase.UnlockCalrenixCostumeUseCase

import org.koin.dsl.module

val calrenixModule = module {
    // factory builds a new instance on every injection, so neither use case is shared.
    factory { FetchReadathonsUseCase(get<CalrenixRepository>()) }
    factory { UnlockCalrenixCostumeUseCase() }
    factory { DeleteCalrenixUseCase(get()) }
    viewModel { CalrenixMainViewModel(get(), get(), get(), get(AppQualifiers.dispatcherIo)) }
}
