/*
 * Collects its dependencies as constructor properties: library, bookshelf, decoration and BeldeZa
 * repositories, a placement policy, a layout engine, a dispatcher and a ContextBoundLoader. It
 * declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import loaders.ContextBoundLoader
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The class is public but its constructor is internal, so only this module can create one. The
 * placement policy property is internal too.
 */
class GetBeldeZaUseCase internal constructor(
    val shelfLibraryRepository: ShelfLibraryRepository,
    val bookshelfRepository: BookshelfRepository,
    val shelfDecorationRepository: ShelfDecorationRepository,
    internal val shelfAutomaticPlacementPolicy: ShelfAutomaticPlacementPolicy,
    val shelfLayoutEngine: ShelfLayoutEngine,
    val coroutineDispatcher: CoroutineDispatcher,
    val beldeZaRepositoryRef: BeldeZaRepository,
    val widgetSettings: ContextBoundLoader,
)
