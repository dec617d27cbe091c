/*
 * Registers the infographics screen's dependencies with Koin: the three use cases and the list
 * presenter are factories, so each lookup builds a new instance, and the detail view model is
 * declared through the view-model DSL so its lifetime follows the owning screen.
 */
package com.velrefen.draletra.ui.infographic.di

import com.velrefen.draletra.di.AppQualifiers
import org.koin.androidx.viewmodel.dsl.viewModel
import com.velrefen.draletra.ui.infographic.InfographicsListContract
import com.velrefen.draletra.ui.infographic.InfographicsListPresenter
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsViewModel
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.FetchSharableInfographicsPagesUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.ShareInfographicsAwardDiamondsUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.UpdateInfographicsPagePositionUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val infographicsModule: Module = module {
    factoryOf(::FetchSharableInfographicsPagesUseCase)
    factoryOf(::ShareInfographicsAwardDiamondsUseCase)
    factoryOf(::UpdateInfographicsPagePositionUseCase)
    factory { InfographicsListPresenter<InfographicsListContract.View>(get(), get()) }
    // The eight arguments are resolved by type in constructor order; only the last uses a
    // qualifier, supplying the IO dispatcher.
    viewModel { InfographicsViewModel(get(), get(), get(), get(), get(), get(), get(), get(AppQualifiers.dispatcherIo)) }
}
