/*
 * Generic snapshot pairing content with its load, refresh, error and retry state; null fields mean
 * no value is recorded.
 */
package com.velrefen.draletra.book_discovery.domain.model

data class DiscoveryResource<T>(
    val content: T,
    val hasLoaded: Boolean,
    val isRefreshing: Boolean,
    val lastUpdatedAtMillis: Long?,
    val error: DiscoveryError?,
    val retryAtMillis: Long?
)
