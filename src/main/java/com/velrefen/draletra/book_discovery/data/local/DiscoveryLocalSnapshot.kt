/*
 * Gathers the locally stored discovery state in one value: all lists, sync metadata, preferences,
 * recorded decisions and save operations.
 */
package com.velrefen.draletra.book_discovery.data.local

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity

/**
 * Only metadata may be null; preferences must always be present, and lists, decisions and pending
 * saves may be empty.
 */
internal data class DiscoveryLocalSnapshot(
    val lists: List<DiscoveryListRelation>,
    val metadata: DiscoverySyncMetadataEntity?,
    val preferences: DiscoveryPreferencesEntity,
    val decisions: List<DiscoveryDecisionEntity>,
    val pendingSaves: List<DiscoverySaveOperationEntity>,
)
