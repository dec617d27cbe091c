/*
 * Bundles a preferences repository and a library repository as public properties. The class
 * declares no methods, so callers reach both repositories through it.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository

class SelectShelfCollectionUseCase(
    val preferencesRepository: ShelfPreferencesRepository,
    val libraryRepository: ShelfLibraryRepository,
)
