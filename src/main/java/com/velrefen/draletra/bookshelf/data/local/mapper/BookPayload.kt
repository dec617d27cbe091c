/*
 * Defines the serializable record of one book's fields, used for mapping stored book data.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input fall back to defaults: guid copies id, and addedDateSeconds is
 * addedAt divided by 1000.0, so an addedAt of 1500 gives 1.5.
 */
@Serializable
internal data class BookPayload(
    val id: String,
    val title: String,
    val author: String,
    val collectionIds: List<String>?,
    val status: String,
    val type: String,
    val pages: Int?,
    val addedAt: Long,
    val finishedAt: Long?,
    val cover: String?,
    val spine: String?,
    val coverRatio: Double,
    val isbn: String? = null,
    val spineLookupDisabled: Boolean = false,
    val currentPage: Int? = null,
    val startedAt: Long? = null,
    val guid: String? = id,
    val addedDateSeconds: Double = addedAt / 1000.0,
)
