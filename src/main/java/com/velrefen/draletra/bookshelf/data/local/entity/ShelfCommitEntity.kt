/*
 * Defines a Room table keyed by operation ID that records a collection key and a fingerprint
 * string.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "shelf_commits", primaryKeys = ["operationId"])
data class ShelfCommitEntity(
    val operationId: String,
    val collectionKey: String,
    val fingerprint: String,
)
