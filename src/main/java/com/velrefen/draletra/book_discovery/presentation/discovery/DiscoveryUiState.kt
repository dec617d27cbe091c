/*
 * Holds one immutable snapshot of the discovery screen: the presentation, an optional catalog
 * resource of list relations, an optional deck, queued save operations, busy and saving flags, and
 * an optional message.
 */
package com.velrefen.draletra.book_discovery.presentation.discovery

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeck
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage

/**
 * As a data class, it compares field by field, and copy yields an updated snapshot without
 * altering the original.
 */
data class DiscoveryUiState(
    val presentation: DiscoveryPresentation,
    val catalog: DiscoveryResource<List<DiscoveryListRelation>>?,
    val deck: DiscoveryDeck?,
    val pendingSaves: List<DiscoverySaveOperation>,
    val busy: Boolean,
    val saving: Boolean,
    val message: DiscoveryMessage?
)
