/*
 * Registers with Koin how to build the main activity's use cases, providers, worker and view
 * models. Most entries use constructor references, so Koin fills each constructor parameter from
 * other definitions when the type is resolved. Five entries instead pass a DefinitionFactory built
 * from an integer and cast to the target type's definition.
 */
package com.velrefen.draletra.di

import app.clock.DefinitionFactory
import com.velrefen.draletra.helpers.workers.FetchUserInfoWorker
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.mainActivity.usecase.SaveDefaultGenresUseCase
import com.velrefen.draletra.ui.notifications.ScheduleShareNotificationsUseCase
import com.velrefen.draletra.ui.splash.SplashPresenter
import com.velrefen.draletra.ui.store.usecase.AddDiamondsUseCase
import org.koin.core.definition.Definition
import com.velrefen.draletra.ui.mainActivity.BottomNavigationTabsProvider
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.usecase.AwardDailySubscriberDiamondsUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.CertificateProviderUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.OfferToShowUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.ProDialogToShowUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SecondaryPopupToShowUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SignUserAnonymouslyUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SnowStormStateUseCase
import com.velrefen.draletra.ui.notifications.GetShareNotificationsIntentExtraUseCase
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * This module must be loaded into the Koin application before any of these types is requested, or
 * resolution fails for lack of a definition.
 */
val activityModule: Module = module {
    // Each factoryOf entry builds a new instance on every lookup, and a missing constructor
    // dependency shows up only at that first lookup.
    factoryOf(::OfferToShowUseCase)
    factoryOf(::ProDialogToShowUseCase)
    factoryOf(::SnowStormStateUseCase)
    factoryOf(::CertificateProviderUseCase)
    factoryOf(::AwardDailySubscriberDiamondsUseCase)
    factoryOf(::SecondaryPopupToShowUseCase)
    factoryOf(::BottomNavigationTabsProvider)
    factoryOf(::SignUserAnonymouslyUseCase)
    factoryOf(::GetShareNotificationsIntentExtraUseCase)
    // DefinitionFactory's activity kinds build these five (their qualified dispatchers).
    factory(definition = DefinitionFactory(4) as Definition<SaveDefaultGenresUseCase>)
    factory(definition = DefinitionFactory(5) as Definition<FetchUserInfoWorker>)
    factory(definition = DefinitionFactory(6) as Definition<AddDiamondsUseCase>)
    factory(definition = DefinitionFactory(7) as Definition<ScheduleShareNotificationsUseCase>)
    factory(definition = DefinitionFactory(8) as Definition<SplashPresenter<*>>)
    // viewModelOf keeps each instance for its ViewModelStoreOwner, so it outlives configuration
    // changes.
    viewModelOf(::SharedAddMultipleBooksViewModel)
    viewModelOf(::SharedViewModel)
    viewModelOf(::MainActivityViewModel)
}
