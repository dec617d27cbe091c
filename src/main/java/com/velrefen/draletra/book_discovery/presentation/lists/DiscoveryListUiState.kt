/*
 * Holds the list screen's state: the observed list resource and an error, both of which are null
 * at first.
 */
package com.velrefen.draletra.book_discovery.presentation.lists

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource

data class DiscoveryListUiState(
    val resource: DiscoveryResource<DiscoveryList?>?,
    val error: DiscoveryError?
)
