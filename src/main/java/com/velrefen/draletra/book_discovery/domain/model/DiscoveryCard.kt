/*
 * A book as shown in the deck, with its list memberships and pending save.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryCard(
    val book: DiscoveryBook,
    val identityKeys: Set<String>,
    val memberships: List<DiscoveryListEntry>,
    val pendingSave: DiscoverySaveOperation?,
) {
    /**
     * Recomputed on each read; false when memberships is empty.
     */
    val hasSponsoredEntry: Boolean
        get() = memberships.any { it.sponsored }
}
