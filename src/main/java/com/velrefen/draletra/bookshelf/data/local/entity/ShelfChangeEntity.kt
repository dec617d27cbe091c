package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(tableName = "shelf_changes", primaryKeys = ["id"])
data class ShelfChangeEntity(
    // Single-row table: the id is always the same.
    val id: Int = SINGLETON_ID,
    val revision: Long,
) {
    companion object {
        /**
         * Changing this value leaves any row stored under the old id unmatched.
         */
        const val SINGLETON_ID: Int = 1
    }
}
