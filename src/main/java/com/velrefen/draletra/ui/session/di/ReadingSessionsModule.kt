/*
 * Declares the Koin bindings for the reading-session screens: three calculation use cases as
 * singletons on the IO dispatcher, a presenter and the add-session view model.
 */
package com.velrefen.draletra.ui.session.di

import com.velrefen.draletra.di.AppQualifiers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidApplication
import com.velrefen.draletra.ui.session.AddSessionViewModel
import com.velrefen.draletra.ui.session.SessionListContract
import com.velrefen.draletra.ui.session.SessionListPresenter
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPageRangeUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPagesReadUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionTimeReadUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

val readingSessionsModule: Module = module {
    single { CalculateSessionPageRangeUseCase(Dispatchers.IO) }
    single { CalculateSessionPagesReadUseCase(Dispatchers.IO) }
    single { CalculateSessionTimeReadUseCase(Dispatchers.IO) }
    // A factory hands each requester a new presenter, with its four constructor arguments resolved
    // from the graph by type.
    factory { SessionListPresenter<SessionListContract.View>(get(), get(), get(), get()) }
    viewModel { AddSessionViewModel(androidApplication(), get(), get(), get(), get(), get()) }
}
