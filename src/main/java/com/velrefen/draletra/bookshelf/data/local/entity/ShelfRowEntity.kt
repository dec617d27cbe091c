/*
 * Defines a Room table of shelf rows, unique per collection key and id, each with a position.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(
    tableName = "shelf_rows",
    primaryKeys = ["collectionKey", "id"],
)
data class ShelfRowEntity(
    val collectionKey: String,
    val id: String,
    val position: Int,
)
