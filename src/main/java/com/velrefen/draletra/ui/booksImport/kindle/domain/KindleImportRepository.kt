package com.velrefen.draletra.ui.booksImport.kindle.domain

import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookModel

interface KindleImportRepository {
    /**
     * An empty result makes importBooks return early without searching.
     */
    suspend fun fetchLibraryBooks(userEmail: String, csrfToken: String): ArrayList<KindleLibraryBookModel>
    suspend fun saveAnnotations(annotations: List<KindleLibraryBookAnnotations>, remoteId : String)
}
