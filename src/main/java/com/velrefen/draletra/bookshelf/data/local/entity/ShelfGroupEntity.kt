/*
 * Defines a Room table of groups inside shelf rows, each with a position in its row, a type string
 * and an offset.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity
import androidx.room3.ForeignKey
import androidx.room3.Index

/**
 * The foreign key matches both collectionKey and rowId against a row's composite key, so deleting
 * a row also deletes its groups; the index covers reading a row's groups in position order.
 */
@Entity(
    tableName = "shelf_groups",
    primaryKeys = ["collectionKey", "id"],
    foreignKeys = [
        ForeignKey(
            entity = ShelfRowEntity::class,
            parentColumns = ["collectionKey", "id"],
            childColumns = ["collectionKey", "rowId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["collectionKey", "rowId", "position"])],
)
data class ShelfGroupEntity(
    val collectionKey: String,
    val id: String,
    val rowId: String,
    val position: Int,
    val type: String,
    val offset: Double,
)
