package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Embedded
import androidx.room3.Junction
import androidx.room3.Relation

/**
 * Books load through DiscoveryListBookCrossRef rows whose discoveryListId matches this list's id
 * and whose catalogBookId matches each book.
 */
data class DiscoveryListRelation(
    @Embedded val list: DiscoveryListEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "catalogBookId",
        associateBy = Junction(
            value = DiscoveryListBookCrossRef::class,
            parentColumn = "discoveryListId",
            entityColumn = "catalogBookId"
        )
    )
    val books: List<DiscoveryBookEntity>
)
