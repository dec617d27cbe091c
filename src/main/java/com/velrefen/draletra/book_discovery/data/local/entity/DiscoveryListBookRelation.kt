/*
 * Joins one membership row with its book by matching the membership's bookId to the book's id.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Embedded
import androidx.room3.Relation

data class DiscoveryListBookRelation(
    @Embedded val membership: DiscoveryListBookEntity,
    @Relation(
        parentColumns = ["bookId"],
        entityColumns = ["id"],
    )
    val book: DiscoveryBookEntity,
)
