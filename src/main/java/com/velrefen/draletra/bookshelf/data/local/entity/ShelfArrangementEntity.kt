/*
 * Defines a Room table that stores one revision number for each collection key.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "shelf_arrangements", primaryKeys = ["collectionKey"])
data class ShelfArrangementEntity(
    val collectionKey: String,
    val revision: Long,
)
