/*
 * Orders goals by add time, or by start date when the add time is missing or not positive.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.models.GoalModel

class GoalAddTimeComparator : Comparator<GoalModel> {

    override fun compare(o: GoalModel, o1: GoalModel): Int {
        // The arguments are swapped, so larger values sort first: add times 5 and 9 put 9 first.
        return compareValues(
            o1?.addTime?.takeIf { it > 0 } ?: o1.startDate,
            o?.addTime?.takeIf { it > 0 } ?: o.startDate
        )
    }
}
