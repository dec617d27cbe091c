/*
 * Defines a Room table keyed by an integer id that stores a view as a string.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "library_view_preferences", primaryKeys = ["id"])
data class LibraryViewPreferencesEntity(
    val id: Int,
    val view: String,
)
