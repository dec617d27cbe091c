/*
 * Koin module that registers the reading-session use cases, the audio manager and the dialog view
 * model. Factories build a new instance on every request, while the view model is created through
 * Koin's view model scope. Arguments given as get() are resolved by type and passed by position,
 * so they must follow each constructor's parameter order.
 */
package com.velrefen.draletra.ui.reading.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidApplication
import com.velrefen.draletra.ui.reading.ReadingSessionAudioManager
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.reading.usecase.GetCountDownTimerUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionDataUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionProBannerDetailsUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val readingSessionModule = module {
    factoryOf(::GetCountDownTimerUseCase)
    factoryOf(::GetReadingSessionProBannerDetailsUseCase)
    // The third argument needs the IO dispatcher qualifier because dispatchers share one type and
    // cannot be told apart by type alone.
    factory { GetReadingSessionDataUseCase(get(), get(), get(AppQualifiers.dispatcherIo)) }
    factory { ReadingSessionAudioManager(androidApplication()) }
    // Fifteen arguments, the application plus fourteen lookups; the main and default dispatcher
    // qualifiers must stay in these two positions to match the constructor.
    viewModel { ReadingSessionDialogViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(AppQualifiers.mainDispatcher), get(AppQualifiers.DefaultDispatcher), get()) }
}
