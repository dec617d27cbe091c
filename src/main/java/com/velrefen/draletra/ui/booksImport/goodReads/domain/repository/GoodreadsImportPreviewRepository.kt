/*
 * Declares suspend operations for Goodreads import previews: saving one, loading one by snapshot
 * id (nullable result), and fetching a user's import status.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.domain.repository

import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview

interface GoodreadsImportPreviewRepository {
    suspend fun fetchImportStatus(userId: String)
    suspend fun savePreview(preview: GoodreadsImportPreview)
    suspend fun loadPreview(snapshotId: String): GoodreadsImportPreview?
}
