/*
 * Passes a LibraryView straight to the repository's setter; the suspend invoke operator lets a
 * coroutine call the use case like a function.
 */
package com.velrefen.draletra.library.domain.usecase

import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository

/**
 * Stores the LibraryView through the repository.
 */
class SetLibraryViewUseCase(
    val repository: LibraryViewPreferencesRepository
) {
    suspend operator fun invoke(libraryView: LibraryView) = repository.setLibraryView(libraryView)
}
