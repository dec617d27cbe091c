/*
 * Holds an optional message and discovery list payload, each null when the JSON omits it.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep

@Keep
data class DiscoveryListResponseDto(
    val message: String? = null,
    val data: DiscoveryListDto? = null,
)
