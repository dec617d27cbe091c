package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository

/**
 * Its only dependency is the preferences repository.
 */
class ObserveShelfPreferencesUseCase(
    private val preferencesRepository: ShelfPreferencesRepository,
)
