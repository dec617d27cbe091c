/*
 * Registers the three discovery view models and the library writer. Koin creates the view models
 * per owner and resolves their constructor arguments by type.
 */
package com.velrefen.draletra.book_discovery.di

import app.clock.DiscoveryModuleDefinition
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLibraryWriter
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookViewModel
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The discovery screens' view models, as DiscoveryModuleDefinition (app/clock)
 * builds them.
 */
public val presentationModule: Module = module {
    viewModelOf(::DiscoveryViewModel)
    viewModelOf(::DiscoveryListViewModel)
    viewModelOf(::DiscoveryBookViewModel)
    // A single, so every consumer gets one shared writer.
    single<DiscoveryLibraryWriter> { DiscoveryModuleDefinition(29)(this, it) as DiscoveryLibraryWriter }
}
