package com.velrefen.draletra.book_discovery.domain.model

/** What the reader decided about a discovery book; stored by name. */
enum class DiscoveryDecisionKind {
    SKIPPED,
    SAVED,
    FINISHED,
}
