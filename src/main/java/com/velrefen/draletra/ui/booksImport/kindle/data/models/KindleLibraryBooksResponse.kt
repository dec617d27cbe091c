package com.velrefen.draletra.ui.booksImport.kindle.data.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The bridge's "books" message: the books of the Kindle library page under "items".
 */
@Serializable
@Keep
data class KindleLibraryBooksResponse(
    val items: List<KindleLibraryBookDto> = emptyList(),
)
