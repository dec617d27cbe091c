/*
 * Top-level response body holding the Kindle library's books, read from the JSON key "books".
 */
package com.velrefen.draletra.ui.booksImport.kindle.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class KindleLibraryBookAnnotationsResponse(
    @SerializedName("books")
    val books: List<KindleLibraryBookDto>,
)
