/*
 * Wraps a shelf decoration repository as a public constructor property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository

class ObserveShelfDecorationsUseCase(
    val decorationRepository: ShelfDecorationRepository,
)
