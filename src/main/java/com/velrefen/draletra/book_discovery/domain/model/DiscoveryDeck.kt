/*
 * The cards to show, tagged with a pass id and a status.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryDeck(
    val cards: List<DiscoveryCard>,
    val passId: Long,
    val status: DiscoveryDeckStatus,
)
