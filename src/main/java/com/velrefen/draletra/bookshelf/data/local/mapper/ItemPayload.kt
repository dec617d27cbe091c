/*
 * Serializable item with a required id; the other fields default to null when absent.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import kotlinx.serialization.Serializable

@Serializable
internal data class ItemPayload(
    val id: String,
    val bookId: String? = null,
    val orientation: String? = null,
    val decorationId: String? = null,
)
