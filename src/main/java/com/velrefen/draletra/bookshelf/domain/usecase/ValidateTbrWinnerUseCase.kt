/*
 * Holds a ShelfLibraryRepository as its public libraryRepository property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository

class ValidateTbrWinnerUseCase(
    val libraryRepository: ShelfLibraryRepository,
)
