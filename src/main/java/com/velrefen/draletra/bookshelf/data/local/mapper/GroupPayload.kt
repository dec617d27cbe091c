/*
 * Serializable group record holding id, type, a Double offset and its items.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import kotlinx.serialization.Serializable

@Serializable
internal data class GroupPayload(
    val id: String,
    val type: String,
    val offset: Double,
    val items: List<ItemPayload>,
)
