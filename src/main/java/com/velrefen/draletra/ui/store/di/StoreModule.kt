/*
 * Koin module for the store screen: five use cases are registered as factories, giving a new
 * instance on each request, plus StoreViewModel. Two of the definitions build their object through
 * DefinitionLambda with the scope and parameters and cast the result. The others use constructor
 * references, so Koin resolves their arguments from the graph.
 */
package com.velrefen.draletra.ui.store.di

import app.koin.definitions.DefinitionLambda
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.store.StoreViewModel
import com.velrefen.draletra.ui.store.usecase.BuyThemeUseCase
import com.velrefen.draletra.ui.store.usecase.ChangeThemeUseCase
import com.velrefen.draletra.ui.store.usecase.RedeemCodeUseCase
import com.velrefen.draletra.ui.store.usecase.UnlockRateAchievementUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val storeModule = module {
    factory { DefinitionLambda(11)(this, it) as UnlockRateAchievementUseCase }
    factoryOf(::RedeemCodeUseCase)
    factoryOf(::BuyThemeUseCase)
    factoryOf(::ChangeThemeUseCase)
    factoryOf(::CanPurchaseFenleTraRepairFreezeUseCase)
    viewModel { DefinitionLambda(12)(this, it) as StoreViewModel }
}
