/*
 * A sealed set of four action outcomes; only Failed carries data, a DiscoveryError.
 */
package com.velrefen.draletra.book_discovery.domain.model

public sealed interface DiscoveryActionResult {
    public data object PendingSave : DiscoveryActionResult

    public data class Failed(val error: DiscoveryError) : DiscoveryActionResult

    public data object Applied : DiscoveryActionResult

    public data object Ignored : DiscoveryActionResult
}
