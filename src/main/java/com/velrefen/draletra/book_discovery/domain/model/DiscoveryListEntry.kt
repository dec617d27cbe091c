/*
 * One book's place in a list; its sponsored flag feeds DiscoveryCard.hasSponsoredEntry.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryListEntry(
    val book: DiscoveryBook,
    val listId: Long,
    val order: Int,
    val featured: Boolean,
    val sponsored: Boolean,
)
