/*
 * Exposes the repository's annotation save as a callable use case, so callers run it like a
 * function with the annotations and the target book id.
 */
package com.velrefen.draletra.ui.booksImport.kindle.domain

import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations

/**
 * Saves a book's Kindle annotations through the repository.
 */
class KindleLibrarySaveAnnotationsUseCase(private val repository: KindleImportRepository) {
    suspend operator fun invoke(annotations: List<KindleLibraryBookAnnotations>, bookId: String) =
        repository.saveAnnotations(annotations, bookId)
}
