/*
 * Wraps a paged search response: the "books" list plus the total, page and page_size counters, all
 * nullable, as are the list entries.
 */
package com.velrefen.draletra.network.entities.isbnDB

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ISBNDBBookSearchDto(
    @SerializedName("books")
    val books: List<ISBNDBBookDto?>?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("page_size")
    val pageSize: Int?
)
