/*
 * Serializable row record pairing a string id with its group payloads.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import kotlinx.serialization.Serializable

@Serializable
internal data class RowPayload(val id: String, val groups: List<GroupPayload>)
