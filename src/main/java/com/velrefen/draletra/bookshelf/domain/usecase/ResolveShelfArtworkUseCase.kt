/*
 * Holds a ShelfArtworkRepository as its public artworkRepository property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository

class ResolveShelfArtworkUseCase(
    val artworkRepository: ShelfArtworkRepository
)
