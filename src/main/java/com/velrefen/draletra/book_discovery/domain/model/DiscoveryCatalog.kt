/*
 * Holds every discovery list.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryCatalog(
    val lists: List<DiscoveryList>,
) {
    /**
     * Computed once per construction, in list order; not part of equals.
     */
    val featuredLists: List<DiscoveryList> = lists.filter { it.featured }
}
