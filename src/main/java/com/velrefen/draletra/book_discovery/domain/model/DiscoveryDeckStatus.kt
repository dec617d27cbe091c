package com.velrefen.draletra.book_discovery.domain.model

/** Where a DiscoveryDeck stands: still loading, holding cards, or with none left to show. */
enum class DiscoveryDeckStatus {
    LOADING,
    READY,
    EMPTY,
}
