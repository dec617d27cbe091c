/*
 * Where a saved book goes: either the to-read list, or finished with a completion time and
 * ratings.
 */
package com.velrefen.draletra.book_discovery.domain.model

sealed interface DiscoverySaveDestination {
    data object ToRead : DiscoverySaveDestination

    data class Finished(
        val completedAtMillis: Long,
        val rating: Float?,
        val additionalRatings: Map<DiscoveryRatingCategory, Float>
    ) : DiscoverySaveDestination
}
