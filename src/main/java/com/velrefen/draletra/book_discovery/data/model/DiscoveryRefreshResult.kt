/*
 * Lists the possible refresh outcomes. The data was either updated or already fresh, or the
 * refresh was deferred until a retry time in milliseconds, or it failed with an error.
 */
package com.velrefen.draletra.book_discovery.data.model

sealed interface DiscoveryRefreshResult {
    data object Updated : DiscoveryRefreshResult
    data object Fresh : DiscoveryRefreshResult
    data class Deferred(val retryAtMillis: Long) : DiscoveryRefreshResult
    data class Failed(val error: DiscoveryDataError) : DiscoveryRefreshResult
}
