/*
 * Declares the Koin module that builds the calrenix ViewModels, use cases and add-entry
 * repository. Use cases are factories, so each injection gets a new instance. The add repository
 * is a single instance bound to its interface. ViewModels use the viewModel DSL, so they are
 * retained for their owner's lifecycle. Bare get() calls resolve by type alone, while coroutine
 * dispatchers are chosen through AppQualifiers.
 */
package com.velrefen.draletra.ui.calrenix.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository
import com.velrefen.draletra.ui.calrenix.main.CalrenixMainViewModel
import com.velrefen.draletra.ui.calrenix.usecase.DeleteCalrenixUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import com.velrefen.draletra.ui.calrenix.main.usecase.FetchReadathonsUseCase
import com.velrefen.draletra.ui.calrenix.usecase.UnlockCalrenixCostumeUseCase

import com.velrefen.draletra.repositories.calrenix.addCalrenix.AddCalrenixRepository
import com.velrefen.draletra.repositories.calrenix.addCalrenix.AddCalrenixRepositoryImpl
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddCalrenixViewModel
import com.velrefen.draletra.ui.calrenix.addCalrenix.SaveCalrenixLocalImageUseCase
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageViewModel
import com.velrefen.draletra.ui.calrenix.usecase.AddCalrenixIdToUserPropertiesUseCase
import com.velrefen.draletra.ui.calrenix.usecase.FetchCalrenixCostumeRewardUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val calrenixModule = module {
    // The explicit type argument pins the parameter to CalrenixRepository.
    factory { FetchReadathonsUseCase(get<CalrenixRepository>()) }
    factory { UnlockCalrenixCostumeUseCase() }
    factory { DeleteCalrenixUseCase(get()) }
    viewModel { CalrenixMainViewModel(get(), get(), get(), get(AppQualifiers.dispatcherIo)) }
    // Registered only under the AddCalrenixRepository type, so get() for that interface finds it,
    // but a request for AddCalrenixRepositoryImpl itself does not.
    single<AddCalrenixRepository> { AddCalrenixRepositoryImpl() }
    factory { FetchCalrenixCostumeRewardUseCase(androidContext()) }
    factory { SaveCalrenixLocalImageUseCase(get(), get()) }
    factory { AddCalrenixIdToUserPropertiesUseCase(get(), get(AppQualifiers.DefaultDispatcher)) }
    // The last two arguments both resolve the dispatcherIo qualifier, so both receive the same
    // dispatcher definition.
    viewModel { CalrenixPageViewModel(get(), get(), get(), get(), get(AppQualifiers.dispatcherIo), get(AppQualifiers.dispatcherIo)) }
    // androidApplication() works only if the Koin start-up registered the Application; otherwise
    // resolution fails when the ViewModel is requested.
    viewModel { AddCalrenixViewModel(get(), get(), androidApplication()) }
}
