/*
 * Holds a preview of the books to import. totalCount defaults to books.size unless it is set, and
 * snapshotId is optional.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.domain.models

import androidx.annotation.Keep

@Keep
data class GoodreadsImportPreview(
    val books: List<GoodreadsImportedBookCover>,
    val totalCount: Int = books.size,
    val snapshotId: String? = null,
)
