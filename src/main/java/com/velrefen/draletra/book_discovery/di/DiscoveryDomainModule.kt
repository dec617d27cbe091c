package com.velrefen.draletra.book_discovery.di

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The discovery use cases, as DiscoveryModuleDefinition (app/clock, outside the build) builds them.
 */
public val domainModule: Module = module {
    single { DiscoveryOperationCoordinator() }
    factory { ClearDiscoveryLocalDataUseCase(get(), get()) }
}
