package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

/**
 * Stores shelf display preferences per collection.
 *
 * @property collectionKey Identifies the shelf collection.
 * @property hideFinished True to hide finished books from the shelf.
 * @property hideUnstarted True to hide unstarted books from the shelf.
 * @property hideAbandoned True to hide abandoned books from the shelf.
 */
@Entity(
    tableName = "shelf_preferences",
    primaryKeys = ["collectionKey"],
)
/**
 * The key is collectionKey, not id, so each collection keeps one row even if id values repeat.
 */
data class ShelfPreferencesEntity(
    val id: Int,
    val collectionKey: String,
    val hideFinished: Boolean,
    val hideUnstarted: Boolean,
    val hideAbandoned: Boolean,
)
