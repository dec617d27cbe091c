/*
 * Defines a Room table of sessions keyed by string id, each holding a collection key, a revision
 * and a versioned string payload.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "shelf_edit_sessions", primaryKeys = ["id"])
data class ShelfEditSessionEntity(
    val id: String,
    val collectionKey: String,
    val revision: Long,
    val payloadVersion: Int,
    val payload: String,
)
