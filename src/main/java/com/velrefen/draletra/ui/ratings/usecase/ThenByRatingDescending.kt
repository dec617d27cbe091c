/*
 * Breaks ties of a type comparator by rating, highest first.
 */
package com.velrefen.draletra.ui.ratings.usecase

import com.velrefen.draletra.ui.ratings.models.RatingModel

class ThenByRatingDescending<T>(
    private val primaryComparator: CompareByRatingType<T>
) : Comparator<RatingModel> {
    override fun compare(
        o1: RatingModel,
        o2: RatingModel
    ): Int {
        val primary = primaryComparator.compare(o1, o2)
        if (primary != 0) return primary
        // Passing o2 before o1 reverses the order: given 4.5 and 3.0, 4.5 sorts first.
        return compareValues(o2.rating, o1.rating) // Descending
    }
}
