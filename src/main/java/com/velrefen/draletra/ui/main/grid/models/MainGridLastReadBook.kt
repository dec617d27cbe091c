/*
 * Last-read-book row; when it comes first with showEmptyState true, the loader posts the empty
 * state instead.
 */
package com.velrefen.draletra.ui.main.grid.models

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData

data class MainGridLastReadBook(
    val book: BookModel?,
    val showPro: Boolean,
    val collectionNames: String?,
    val reportWrapUpData: ReportWrapUpData?,
    val showEmptyState: Boolean,
) : MainGridItemViewType
