/*
 * Describes one book save to a discovery target with its identity keys, finish date and ratings;
 * the init block throws IllegalArgumentException when any combination is inconsistent.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverySavePayload(
    val book: DiscoveryBookEntity,
    val identityKeys: List<String>,
    val target: DiscoverySaveTarget,
    val finishDateMillis: Long? = null,
    val rating: Float? = null,
    val additionalRatings: List<DiscoveryRatingValue> = emptyList()
) {
    init {
        require(identityKeys.isNotEmpty() && identityKeys.all(String::isNotBlank))
        rating?.let { value ->
            require(value.isFinite())
            require(value in 0.5f..5.0f)
            // Only whole or half steps pass: 3.5 doubles to 7.0, which equals its truncation,
            // while 3.3 doubles to 6.6 and fails.
            require(value * 2f == (value * 2f).toInt().toFloat())
        }
        // Extra ratings need distinct categories.
        require(additionalRatings.map { it.category }.toSet().size == additionalRatings.size)
        require(target != DiscoverySaveTarget.FINISHED || finishDateMillis != null)
        require(
            target != DiscoverySaveTarget.TO_READ ||
                (finishDateMillis == null && rating == null && additionalRatings.isEmpty())
        )
    }
}
