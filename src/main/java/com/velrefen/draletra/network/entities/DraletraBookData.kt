/*
 * Describes one book as the API returns it in JSON. Gson fills each property from the key named in
 * its SerializedName, so snake_case keys such as created_at land in camelCase properties.
 */
package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, which Gson finds by reflection. url is typed
 * Any? so it accepts whatever JSON value that key holds.
 */
@Keep
data class DraletraBookData(
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: Any?,
    @SerializedName("author")
    val author: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("genre")
    val genre: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("isbn")
    val isbn: String?,
    @SerializedName("pages")
    val pages: String,
    @SerializedName("popularity")
    val popularity: Int?,
    @SerializedName("title")
    val title: String,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("genres")
    val genres: List<String>?,
    @SerializedName("book_spine")
    val bookSpine: String? = null,
    @SerializedName("editor_notes")
    val editorNotes: String? = null,
)
