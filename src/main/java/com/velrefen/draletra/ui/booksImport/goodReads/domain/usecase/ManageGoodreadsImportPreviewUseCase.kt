/*
 * Swaps a Goodreads import preview for the staged copy the repository holds under the preview's
 * snapshot id, and falls back to the given preview.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.booksImport.goodReads.domain.repository.GoodreadsImportPreviewRepository

class ManageGoodreadsImportPreviewUseCase(
    private val goodreadsImportPreviewRepository: GoodreadsImportPreviewRepository,
) {
    suspend fun resolvePreview(preview: GoodreadsImportPreview): GoodreadsImportPreview {
        val snapshotId = preview.snapshotId
        if (snapshotId == null) {
            return preview
        }

        val stagedPreview = goodreadsImportPreviewRepository.loadPreview(snapshotId)
        // If nothing is staged under that id, the caller's preview comes back unchanged, so
        // resolving never returns null.
        return stagedPreview ?: preview
    }
}
