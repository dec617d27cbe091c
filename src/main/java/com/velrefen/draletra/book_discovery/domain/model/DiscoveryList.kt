/*
 * A named discovery list; each entry keeps its own listId, featured and sponsored values.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryList(
    val id: Long,
    val name: String,
    val description: String?,
    val featured: Boolean,
    val sponsored: Boolean,
    val books: List<DiscoveryListEntry>,
)
