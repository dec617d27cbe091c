package com.velrefen.draletra.ui.booksImport.kindle.domain

import com.google.gson.Gson

/**
 * A book found for a Kindle title (written from its callers), read from the search result's JSON.
 */
data class BookDTO(
    val remoteId: String? = null,
    val title: String? = null,
    val coverUrl: String? = null,
    val coverPath: String? = null,
) {
    companion object {
        /** Null when the JSON can't be read. */
        fun fromApiJson(json: String): BookDTO? = runCatching { Gson().fromJson(json, BookDTO::class.java) }.getOrNull()
    }
}
