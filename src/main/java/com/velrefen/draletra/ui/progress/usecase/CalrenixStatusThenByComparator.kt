/*
 * Keeps the wrapped comparator's result when it is nonzero and only breaks its ties by comparing
 * status with compareValues, in natural order.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.models.calrenix.CalrenixModel
import kotlin.comparisons.compareValues

class CalrenixStatusThenByComparator(private val previousComparator: Comparator<CalrenixModel>) : Comparator<CalrenixModel> {

    override fun compare(first: CalrenixModel, second: CalrenixModel): Int {
        val previous = previousComparator.compare(first, second)

        return if (previous != 0) previous else compareValues(first.status, second.status)
    }
}
