/*
 * Defines a Room table keyed by an integer id that stores a style string, an accents count and a
 * revision.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "shelf_library_appearance", primaryKeys = ["id"])
data class LibraryShelfAppearanceEntity(
    val id: Int,
    val style: String,
    val accents: Int,
    val revision: Long,
)
