/*
 * Orders RatingModel values ascending by ratingType; ThenByRatingDescending uses it as its primary
 * key.
 */
package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.ui.ratings.models.RatingModel

class CompareByRatingType<T> : Comparator<RatingModel> {
    override fun compare(
        o1: RatingModel,
        o2: RatingModel
    ): Int =
        compareValues(
            o1.ratingType,
            o2.ratingType
        )
}
