/*
 * Holds a ShelfLocalDataRepository as a public property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfLocalDataRepository

class ClearBookshelfLocalDataUseCase(
    val shelfLocalDataRepository: ShelfLocalDataRepository,
)
