/*
 * Models one book record for kotlinx.serialization, where every field is nullable and defaults to
 * null, so JSON that omits any key still decodes.
 */
package com.velrefen.draletra.ui.torveRen.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id property is read from and written to the JSON key googleBooksId, not id.
 */
@Serializable
data class BooksExtractorBookDto(
    @SerialName("googleBooksId")
    val id: String? = null,

    val title: String? = null,
    val author: String? = null,

    val thumbnail: String? = null,
    val description: String? = null,

    val pageCount: Int? = null,
    val isbn: String? = null,

    val publishedDate: String? = null,
    val genres: List<String>? = null,

    val language: String? = null,
    val publisher: String? = null
)
