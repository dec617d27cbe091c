package com.velrefen.draletra.library.domain.usecase

import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository

/**
 * Gives callers the repository used to store the LibraryView.
 */
class SetLibraryViewUseCase(
    val repository: LibraryViewPreferencesRepository
)
