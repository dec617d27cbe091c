/*
 * Gson model of one book from the catalog. Every field is nullable and defaults to null, so JSON
 * keys that are absent decode to null instead of failing. @SerializedName maps the snake_case
 * keys, and pivot nests the book's list membership.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoveryBookDto(
    val id: Long? = null,
    val title: String? = null,
    val author: String? = null,
    val pages: String? = null,
    val isbn: String? = null,
    val description: String? = null,
    @SerializedName("editor_notes")
    val editorNotes: String? = null,
    @SerializedName("book_spine")
    val bookSpine: String? = null,
    val cover: String? = null,
    val genre: String? = null,
    val popularity: Int? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    val pivot: DiscoveryListMembershipDto? = null
)
