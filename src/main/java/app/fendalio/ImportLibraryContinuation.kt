/*
 * Resumes a library import by calling importBooks with both arguments null.
 */
package app.fendalio

import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase

class ImportLibraryContinuation(private val useCase: ImportKindleLibraryUseCase) {

    suspend fun resume() =
        useCase.importBooks(null, null)
}
