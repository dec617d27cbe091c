/*
 * Defines a Room table keyed by book ID that stores each book's height, optional width override,
 * flip flag and revision.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "shelf_book_appearance", primaryKeys = ["bookId"])
data class BookShelfAppearanceEntity(
    val bookId: String,
    val height: Double,
    val widthOverride: Double?,
    val flipHorizontal: Boolean,
    val revision: Long,
)
