/*
 * A plain holder that bundles lists, books and list memberships, and is not itself a Room table.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

data class DiscoveryCatalogSnapshot(
    val lists: ArrayList<DiscoveryListEntity>,
    val books: List<DiscoveryBookEntity>,
    val memberships: List<DiscoveryListBookEntity>,
)
