/*
 * Holds a ShelfPreferencesRepository as its public preferencesRepository property and declares no
 * methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository

class SetShelfFiltersUseCase(
    val preferencesRepository: ShelfPreferencesRepository,
)
