/*
 * Describes one Kindle library book. The import builds its search query from title and author, and
 * uses coverUrl when the search result lacks one.
 */
package com.velrefen.draletra.ui.booksImport.kindle.domain.models

import androidx.annotation.Keep

@Keep
data class KindleLibraryBookModel(
    val title: String,
    val author: String,
    val asin: String,
    val coverUrl: String,
    val annotations: List<KindleLibraryBookAnnotations> = emptyList()
)
