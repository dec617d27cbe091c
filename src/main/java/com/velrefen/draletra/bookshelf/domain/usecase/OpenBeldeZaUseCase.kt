package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase

/**
 * Builds on two other use cases, one from the library module, plus the widget repository.
 */
class OpenBeldeZaUseCase(
    private val selectShelfCollection: SelectShelfCollectionUseCase,
    private val setLibraryView: SetLibraryViewUseCase,
    private val widgetRepository: BeldeZaRepository,
)
