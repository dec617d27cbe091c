/*
 * Top-level catalog response: an optional message plus the list rows in data.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep

@Keep
data class DiscoveryCatalogResponseDto(
    val message: String? = null,
    val data: List<DiscoveryListDto>? = null,
)
