/*
 * Holds a BeldeZaRepository, exposed as widgetRepository, and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository

class ObserveBeldeZaChangesUseCase(
    val widgetRepository: BeldeZaRepository,
)
