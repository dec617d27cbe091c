package com.velrefen.draletra

import androidx.core.content.ContextCompat
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.willy.ratingbar.BaseRatingBar

/**
 * Dresses a rating bar for one rating type: the type's empty and filled icons, stars sized by the
 * first dimension of [sizes] and spaced by the second (RatingModel gives one pair per screen),
 * showing the model's rating.
 */
fun BaseRatingBar.setRatingBarSizes(ratingModel: RatingModel, sizes: Pair<Int, Int>) {
    val (emptyIcon, filledIcon) = ratingModel.drawableResources()
    setEmptyDrawable(ContextCompat.getDrawable(context, emptyIcon))
    setFilledDrawable(ContextCompat.getDrawable(context, filledIcon))
    val starSize = resources.getDimensionPixelSize(sizes.first)
    setStarWidth(starSize)
    setStarHeight(starSize)
    setStarPadding(resources.getDimensionPixelSize(sizes.second))
    // The bar shows the model's rating, in the half stars the ratings are given in.
    stepSize = 0.5f
    rating = ratingModel.rating
}
