/*
 * Input for a save: the book, its identity keys, and where it should go.
 */
package com.velrefen.draletra.book_discovery.domain.model

data class DiscoverySaveRequest(
    val book: DiscoveryBook,
    val identityKeys: Set<String>,
    val destination: DiscoverySaveDestination
)
