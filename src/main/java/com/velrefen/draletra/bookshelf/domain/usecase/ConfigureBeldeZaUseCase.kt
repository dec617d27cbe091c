package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository

/**
 * Public, so code outside this module can construct it.
 */
class ConfigureBeldeZaUseCase(
    private val beldeZaRepository: BeldeZaRepository,
    private val shelfLibraryRepository: ShelfLibraryRepository,
)
