/*
 * Orders calrenixes by start date, latest first.
 */
package com.velrefen.draletra.repositories.calrenix.main

import com.velrefen.draletra.models.calrenix.CalrenixModel
import java.util.Comparator

class NewestCalrenixComparator : Comparator<CalrenixModel> {
    override fun compare(o1: CalrenixModel, o2: CalrenixModel): Int {
        // The swapped arguments reverse natural order, so 200 sorts before 100.
        return compareValues(o2.startDate, o1.startDate)
    }
}
