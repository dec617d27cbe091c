/*
 * Describes one book record read from a JSON response, with each property bound to its snake_case
 * key by Gson. Every property is nullable and has no default, so any key absent from the response
 * is left null.
 */
package com.velrefen.draletra.network.entities.isbnDB

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these properties, which Gson reads by
 * reflection.
 */
@Keep
data class ISBNDBBookDto(
    @SerializedName("authors")
    val authors: List<String?>?,
    @SerializedName("binding")
    val binding: String?,
    @SerializedName("date_published")
    val datePublished: String?,
    @SerializedName("dewey_decimal")
    val deweyDecimal: List<String?>?,
    @SerializedName("dimensions")
    val dimensions: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_original")
    val imageOriginal: String?,
    @SerializedName("isbn")
    val isbn: String?,
    @SerializedName("isbn10")
    val isbn10: String?,
    @SerializedName("isbn13")
    val isbn13: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("other_isbns")
    val otherIsbns: List<Any?>?,
    @SerializedName("pages")
    val pages: Int?,
    @SerializedName("publisher")
    val publisher: String?,
    @SerializedName("subjects")
    val subjects: List<String?>?,
    @SerializedName("synopsis")
    val synopsis: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_long")
    val titleLong: String?
)
