/*
 * Registers the discovery domain layer: an operation coordinator, two policies and the use cases.
 * The use cases are factories, so each injection gets a new instance, while the coordinator and
 * the policies are singles shared by all consumers. Constructor parameters are resolved by type,
 * so each parameter type must be bound in a module loaded into the same Koin application, or
 * resolution fails when that use case is first requested.
 */
package com.velrefen.draletra.book_discovery.di

import app.clock.DiscoveryModuleDefinition
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryEligibilityPolicy
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.usecase.SkipDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ConfirmDiscoverySaveUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryCatalogUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryDeckUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObservePendingDiscoverySavesUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.RefreshDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SaveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SetDiscoveryPresentationUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The discovery use cases, as DiscoveryModuleDefinition (app/clock) builds them.
 * All but the clear use case take the DiscoveryRepository (DiscoveryDataModule binds it).
 */
public val domainModule: Module = module {
    // A single, so every use case that asks for the coordinator gets the same object; as a
    // factory, each would get its own.
    single { DiscoveryOperationCoordinator() }
    factory { ClearDiscoveryLocalDataUseCase(get(), get()) }
    // factoryOf resolves each constructor argument with get() by its declared type, so a new
    // parameter needs a matching binding.
    factoryOf(::ObserveDiscoveryCatalogUseCase)
    factoryOf(::ObserveDiscoveryDeckUseCase)
    factoryOf(::ObserveDiscoveryListUseCase)
    factoryOf(::ObserveDiscoveryBookUseCase)
    factoryOf(::ObservePendingDiscoverySavesUseCase)
    factoryOf(::RefreshDiscoveryListUseCase)
    factoryOf(::SetDiscoveryPresentationUseCase)
    factoryOf(::SaveDiscoveryBookUseCase)
    factoryOf(::ConfirmDiscoverySaveUseCase)
    single { DiscoveryModuleDefinition(11)(this, it) as DiscoveryIdentityPolicy }
    single { DiscoveryModuleDefinition(12)(this, it) as DiscoveryEligibilityPolicy }
    factory { DiscoveryModuleDefinition(23)(this, it) as SkipDiscoveryBookUseCase }
}
