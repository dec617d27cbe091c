/*
 * Defines a Room table keyed by ISBN that holds a nullable spine URL and a retry time in
 * milliseconds.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(
    tableName = "shelf_spine_lookups",
    primaryKeys = ["isbn"],
)
data class ShelfSpineLookupEntity(
    val isbn: String,
    val spineUrl: String?,
    val retryAtMillis: Long,
)
