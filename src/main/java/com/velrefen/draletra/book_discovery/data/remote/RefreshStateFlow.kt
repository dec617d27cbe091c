/*
 * Gives one key's refresh state from a flow of state maps: collecting it collects the upstream
 * through a RefreshStateCollector, so each upstream map yields exactly one value.
 */
package com.velrefen.draletra.book_discovery.data.remote

import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshStateFlow(
    private val upstream: Flow<Map<String, DiscoveryRefreshState>>,
    private val key: String,
) : Flow<DiscoveryRefreshState> {
    override suspend fun collect(collector: FlowCollector<DiscoveryRefreshState>) {
        upstream.collect(RefreshStateCollector(collector, key))
    }
}
