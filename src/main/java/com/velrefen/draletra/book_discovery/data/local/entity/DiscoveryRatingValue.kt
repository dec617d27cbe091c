/*
 * Serializable rating for one category, checked when it is constructed.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class DiscoveryRatingValue(
    val category: Int,
    val rating: Float
) {
    /**
     * Any failing check throws IllegalArgumentException; 3.5 passes because 7.0 is whole, while
     * 3.2 fails because 6.4 is not.
     */
    init {
        require(category >= 0)
        require(rating.isFinite())
        require(rating >= 0.5f)
        require(rating <= 5f)
        // Ratings must be in half-star steps
        require((rating * 2f) == (rating * 2f).toInt().toFloat())
    }
}
