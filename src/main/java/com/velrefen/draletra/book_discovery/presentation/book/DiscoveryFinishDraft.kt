/*
 * Holds the unsaved finish form: a date in epoch milliseconds, an overall rating, per-category
 * ratings and whether the extra ratings are shown.
 */
package com.velrefen.draletra.book_discovery.presentation.book

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryRatingCategory

data class DiscoveryFinishDraft(
    val date: Long,
    val rating: Float,
    val additionalRatings: Map<DiscoveryRatingCategory, Float>,
    val showAdditionalRatings: Boolean,
)
