/*
 * Inputs for a deck: a catalog that may be null, plus preferences, decisions and pending saves.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryDeckSource(
    val catalog: DiscoveryCatalog?,
    val preferences: DiscoveryPreferences,
    val decisions: List<DiscoveryDecision>,
    val pendingSaves: List<DiscoverySaveOperation>,
)
