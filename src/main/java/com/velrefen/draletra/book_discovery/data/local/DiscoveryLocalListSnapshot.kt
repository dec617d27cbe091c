/*
 * Holds what is stored locally for one list: the list with its items, its own sync metadata, and
 * catalog-wide sync metadata.
 */
package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity

internal data class DiscoveryLocalListSnapshot(
    val list: DiscoveryListRelation?,
    val metadata: DiscoverySyncMetadataEntity?,
    val catalogMetadata: DiscoverySyncMetadataEntity?,
)
