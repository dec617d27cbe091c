/*
 * One book in an import preview, with an optional remote image, local image name and placeholder
 * resource.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.domain.models

import androidx.annotation.Keep

@Keep
data class GoodreadsImportedBookCover(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val localImageName: String?,
    val placeholderResource: Int?,
)
