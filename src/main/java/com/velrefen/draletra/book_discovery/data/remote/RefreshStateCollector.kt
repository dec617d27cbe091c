/*
 * Receives whole refresh-state maps and passes on only the entry for key, or
 * DiscoveryRefreshState() when absent, once for every map, even if that entry is unchanged.
 */
package com.velrefen.draletra.book_discovery.data.remote

import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshState
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshStateCollector(
    private val downstream: FlowCollector<DiscoveryRefreshState>,
    private val key: String,
) : FlowCollector<Map<String, DiscoveryRefreshState>> {
    override suspend fun emit(value: Map<String, DiscoveryRefreshState>) {
        downstream.emit(value[key] ?: DiscoveryRefreshState())
    }
}
