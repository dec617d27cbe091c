package com.velrefen.draletra.ui.register.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.register.CheckUserDataUseCase
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pro.IsProUserUseCase

val registerModule: Module = module {
    factory { CheckUserDataUseCase(get(AppQualifiers.dispatcherIo)) }
    factory { FetchSavedEmailUseCase }
    factory { IsProUserUseCase(get()) }
    viewModel {
        // Twelve get() calls, one per constructor parameter in order, each resolved by Koin by
        // type; the io dispatcher by its qualifier.
        RegisterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(AppQualifiers.dispatcherIo), get())
    }
}
