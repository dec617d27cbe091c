/*
 * Gson-mapped catalog list row: flags arrive as integers that the mapper treats as true when
 * positive, and snake_case timestamps are mapped through SerializedName.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoveryListDto(
    val id: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val sponsored: Int? = null,
    val featured: Int? = null,
    val active: Int? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    val books: List<DiscoveryBookDto>? = null,
)
