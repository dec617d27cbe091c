package com.velrefen.draletra.book_discovery.data.model

/** Where a discovery book is saved: to the to-read shelf, or as finished (with date and ratings). */
enum class DiscoverySaveTarget {
    TO_READ,
    FINISHED,
}
