/*
 * Holds a ShelfLibraryRepository as a public property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository

class GetBeldeZaCollectionsUseCase(
    val shelfLibraryRepository: ShelfLibraryRepository,
)
