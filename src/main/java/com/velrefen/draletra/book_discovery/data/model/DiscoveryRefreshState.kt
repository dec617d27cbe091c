/*
 * Holds a refreshing flag and an optional error, which default to idle and no error.
 */
package com.velrefen.draletra.book_discovery.data.model

data class DiscoveryRefreshState(
    val isRefreshing: Boolean = false,
    val error: DiscoveryDataError? = null
)
