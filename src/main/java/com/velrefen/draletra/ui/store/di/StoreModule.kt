package com.velrefen.draletra.ui.store.di

import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.store.usecase.BuyThemeUseCase
import com.velrefen.draletra.ui.store.usecase.ChangeThemeUseCase
import com.velrefen.draletra.ui.store.usecase.RedeemCodeUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * factoryOf builds a new instance for every injection, so none of these use cases is shared
 * between callers.
 */
val storeModule = module {
    factoryOf(::RedeemCodeUseCase)
    factoryOf(::BuyThemeUseCase)
    factoryOf(::ChangeThemeUseCase)
    factoryOf(::CanPurchaseFenleTraRepairFreezeUseCase)
}
