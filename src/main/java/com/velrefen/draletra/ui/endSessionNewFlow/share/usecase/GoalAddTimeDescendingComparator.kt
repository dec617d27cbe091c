package com.velrefen.draletra.ui.endSessionNewFlow.share.usecase

import com.velrefen.draletra.models.GoalModel

// Newest goal first: by add time when it is set and positive, else by start date.
internal class GoalAddTimeDescendingComparator : Comparator<GoalModel> {
    override fun compare(o1: GoalModel, o2: GoalModel): Int {
        // A null or zero add time falls back to the start date.
        fun key(model: GoalModel) = model.addTime?.takeIf { it > 0L } ?: model.startDate

        // Arguments are swapped for descending order; null keys sort last.
        return compareValues(key(o2), key(o1))
    }
}
