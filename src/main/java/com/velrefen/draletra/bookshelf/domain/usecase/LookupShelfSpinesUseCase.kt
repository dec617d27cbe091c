/*
 * Wraps a spine lookup repository as a public constructor property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository

class LookupShelfSpinesUseCase(
    val spineLookupRepository: ShelfSpineLookupRepository,
)
