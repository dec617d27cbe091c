/*
 * Holds an optional message and an optional list of spine items.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep

@Keep
data class DiscoverySpineResponseDto(
    val message: String? = null,
    val data: List<DiscoverySpineItemDto>? = null,
)
