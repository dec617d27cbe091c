package com.velrefen.draletra.library.domain.usecase

import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository

/**
 * Gives callers the repository used to observe the LibraryView.
 */
class ObserveLibraryViewUseCase(
    val repository: LibraryViewPreferencesRepository
)
