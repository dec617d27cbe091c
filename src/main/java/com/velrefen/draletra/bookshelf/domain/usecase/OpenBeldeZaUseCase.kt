/*
 * Holds a shelf-collection selection use case, a library-view setter and a BeldeZaRepository as
 * public constructor properties, without declaring any methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase

class OpenBeldeZaUseCase(
    val selectShelfCollection: SelectShelfCollectionUseCase,
    val setLibraryView: SetLibraryViewUseCase,
    val widgetRepository: BeldeZaRepository,
)
