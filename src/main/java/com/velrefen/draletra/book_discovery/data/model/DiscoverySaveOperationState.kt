package com.velrefen.draletra.book_discovery.data.model

/** A staged discovery save: still to be written to the library, or written. */
enum class DiscoverySaveOperationState {
    PENDING,
    COMPLETED,
}
