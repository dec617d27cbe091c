/*
 * Holds one spine result per book: the ISBN, and the JSON keys book_id and book_spine mapped to
 * camelCase fields, each of them nullable.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoverySpineItemDto(
    val isbn: String? = null,
    @SerializedName("book_id")
    val bookId: Long? = null,
    @SerializedName("book_spine")
    val bookSpine: String? = null,
)
