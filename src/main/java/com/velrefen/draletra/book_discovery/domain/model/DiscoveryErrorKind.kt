package com.velrefen.draletra.book_discovery.domain.model

/** Domain-side kinds of discovery errors (see [DiscoveryError]). */
enum class DiscoveryErrorKind {
    NETWORK,
    NOT_FOUND,
    RATE_LIMITED,
    INVALID_PAYLOAD,
    PERSISTENCE,
    STORAGE,
    STORAGE_ELIGIBILITY,
    STORAGE_LOCAL_FIRST,
    // The data-layer failure kinds (DiscoveryFailureKind), which the repository maps here by name.
    CONFIGURATION,
    CONNECTIVITY,
    TIMEOUT,
    UNAUTHORIZED,
    HTTP,
    SERVER,
    MALFORMED_DATA,
}
