/*
 * Declares the Kindle import data source: one blocking call builds library book models from two
 * strings, and one suspending call stores annotations under a book id.
 */
package com.velrefen.draletra.ui.booksImport.kindle.domain

import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookModel

interface KindleImportRepository {
    fun fetchLibraryBooks(booksJson: String, annotationsJson: String): List<KindleLibraryBookModel>
    suspend fun saveAnnotations(annotations: List<KindleLibraryBookAnnotations>, bookId : String)
}
