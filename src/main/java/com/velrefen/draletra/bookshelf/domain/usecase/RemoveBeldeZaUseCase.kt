/*
 * Holds a BeldeZaRepository as its public widgetRepository property and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository

class RemoveBeldeZaUseCase(
    val widgetRepository: BeldeZaRepository
)
