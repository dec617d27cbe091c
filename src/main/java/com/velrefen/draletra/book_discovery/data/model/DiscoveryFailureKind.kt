package com.velrefen.draletra.book_discovery.data.model

/** Why a discovery data call failed (carried by [DiscoveryDataError]). */
enum class DiscoveryFailureKind {
    CONFIGURATION,
    CONNECTIVITY,
    TIMEOUT,
    UNAUTHORIZED,
    NOT_FOUND,
    RATE_LIMITED,
    HTTP,
    SERVER,
    MALFORMED_DATA,
    STORAGE,
}
