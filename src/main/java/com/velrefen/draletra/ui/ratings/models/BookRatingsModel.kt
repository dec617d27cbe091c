/*
 * Holds two nullable rating lists for a book, both null by default.
 */
package com.velrefen.draletra.ui.ratings.models

import androidx.annotation.Keep

@Keep
data class BookRatingsModel(
        val givenRatings: List<RatingModel>? = null,
        val combinedRatings: List<RatingModel>? = null
)
