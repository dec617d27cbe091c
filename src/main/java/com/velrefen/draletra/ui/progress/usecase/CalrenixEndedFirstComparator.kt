/*
 * Orders models by whether status is "ENDED"; false sorts before true, so ascending order places
 * non-ended models first.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.models.calrenix.CalrenixModel

class CalrenixEndedFirstComparator() : Comparator<CalrenixModel> {

    override fun compare(first: CalrenixModel, second: CalrenixModel): Int {
        val firstStatus = first.status == "ENDED"
        val secondStatus = second.status == "ENDED"

        return firstStatus compareTo secondStatus
    }
}
