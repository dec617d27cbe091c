package com.velrefen.draletra.book_discovery.domain.model

/** How discovery is shown: swipe cards or curated lists. */
enum class DiscoveryPresentation {
    CARDS,
    LISTS,
}
