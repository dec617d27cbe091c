/*
 * One book's place in one list, with ordering and flag columns.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.Index

/**
 * The composite key allows each book only once per list, and the second index covers filtering by
 * listId with ordering by responsePosition and then pivotOrder.
 */
@Entity(
    tableName = "discovery_list_books",
    primaryKeys = ["listId", "bookId"],
    indices = [
        Index("bookId"),
        Index("listId", "responsePosition", "pivotOrder"),
    ],
)
data class DiscoveryListBookEntity(
    val listId: Long,
    val bookId: Long,
    val responsePosition: Int,
    val pivotOrder: Int,
    val featured: Boolean,
    val sponsored: Boolean,
)
