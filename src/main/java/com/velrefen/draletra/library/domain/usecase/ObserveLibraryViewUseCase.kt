/*
 * Forwards to the repository's observe call, so callers invoke the use case like a function and
 * get its Flow<LibraryView>.
 */
package com.velrefen.draletra.library.domain.usecase

import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository

/**
 * Observes the LibraryView through the repository.
 */
class ObserveLibraryViewUseCase(
    val repository: LibraryViewPreferencesRepository
) {
    operator fun invoke() = repository.observeLibraryView()
}
