/*
 * Keeps a BeldeZaRepository and a ShelfLibraryRepository as constructor properties; the class
 * declares no operations of its own.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository

class ConfigureBeldeZaUseCase(
    val beldeZaRepository: BeldeZaRepository,
    val shelfLibraryRepository: ShelfLibraryRepository,
)
