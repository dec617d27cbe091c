/*
 * A failure kind, plus an optional HTTP status and retry time in milliseconds.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryError(
    val kind: DiscoveryErrorKind,
    val httpStatus: Int?,
    val retryAtMillis: Long?,
)
