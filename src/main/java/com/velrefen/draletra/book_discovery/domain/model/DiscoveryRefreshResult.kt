/*
 * Sealed outcomes of a discovery refresh, so a `when` over them must handle all four cases.
 */
package com.velrefen.draletra.book_discovery.domain.model

sealed interface DiscoveryRefreshResult {
    data object Updated : DiscoveryRefreshResult
    data object Fresh : DiscoveryRefreshResult
    /**
     * Holds the time, in milliseconds, at which the refresh may be tried again.
     */
    data class Deferred(val retryAtMillis: Long) : DiscoveryRefreshResult
    data class Failed(val error: DiscoveryError) : DiscoveryRefreshResult
}
