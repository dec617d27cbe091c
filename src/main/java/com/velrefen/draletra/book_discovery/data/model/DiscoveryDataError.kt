/*
 * Carries a failure kind, plus an optional HTTP status and retry delay in milliseconds.
 */
package com.velrefen.draletra.book_discovery.data.model

data class DiscoveryDataError(
    val kind: DiscoveryFailureKind,
    val httpStatus: Int? = null,
    val retryAfterMillis: Long? = null
)
