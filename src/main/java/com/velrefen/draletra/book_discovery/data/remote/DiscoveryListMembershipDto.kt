/*
 * Gson-mapped row linking a list to a book through id_list and id_book, with an order and integer
 * featured and sponsored flags.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoveryListMembershipDto(
    @SerializedName("id_list") val listId: Long? = null,
    @SerializedName("id_book") val bookId: Long? = null,
    val order: Int? = null,
    val featured: Int? = null,
    val sponsored: Int? = null,
)
