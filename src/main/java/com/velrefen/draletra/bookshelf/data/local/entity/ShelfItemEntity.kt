/*
 * Defines a Room table of items placed by position inside groups, each with an optional book ID
 * and orientation, or an optional decoration ID.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity
import androidx.room3.ForeignKey
import androidx.room3.Index

/**
 * Deleting a group also deletes its items, matched on collectionKey and groupId, so a row delete
 * clears both its groups and their items; the index covers reading a group's items in position
 * order.
 */
@Entity(
    tableName = "shelf_items",
    primaryKeys = ["collectionKey", "id"],
    foreignKeys = [
        ForeignKey(
            entity = ShelfGroupEntity::class,
            parentColumns = ["collectionKey", "id"],
            childColumns = ["collectionKey", "groupId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["collectionKey", "groupId", "position"])],
)
data class ShelfItemEntity(
    val collectionKey: String,
    val id: String,
    val groupId: String,
    val position: Int,
    val bookId: String?,
    val orientation: String?,
    val decorationId: String?,
)
