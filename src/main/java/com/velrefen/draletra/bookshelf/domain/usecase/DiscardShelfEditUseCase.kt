/*
 * Holds a ShelfEditSessionRepository as a public property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository

class DiscardShelfEditUseCase(
    val shelfEditSessionRepository: ShelfEditSessionRepository,
)
