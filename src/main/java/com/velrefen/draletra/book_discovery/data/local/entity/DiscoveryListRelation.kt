/*
 * Loads a discovery list together with its books through the list-book junction table.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Embedded
import androidx.room3.Junction
import androidx.room3.Relation

/**
 * Junction rows map listId to the list's id and bookId to each book's id.
 */
data class DiscoveryListRelation(
    @Embedded val list: DiscoveryListEntity,
    @Relation(
        parentColumns = ["id"],
        entityColumns = ["id"],
        associateBy = Junction(
            value = DiscoveryListBookEntity::class,
            parentColumns = ["listId"],
            entityColumns = ["bookId"]
        )
    )
    val books: List<DiscoveryBookEntity>
)
