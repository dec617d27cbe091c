/*
 * Wraps a shelf edit-session repository as a public constructor property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository

class ObserveShelfEditUseCase(
    val editSessionRepository: ShelfEditSessionRepository,
)
