/*
 * Wraps a shelf preferences repository as a public constructor property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository

class ObserveShelfPreferencesUseCase(
    val preferencesRepository: ShelfPreferencesRepository,
)
