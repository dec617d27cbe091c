/*
 * Lets a sort or sorted collection rank EarnedAchiModel entries only by priority(), with
 * compareValues doing the comparison and no secondary tie-breaking field.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase

import com.velrefen.draletra.models.EarnedAchiModel
import java.util.Comparator

// Orders earned achievements by ascending priority
class EarnedAchiPriorityComparator: Comparator<EarnedAchiModel> {

    override fun compare(first: EarnedAchiModel, second: EarnedAchiModel) = compareValues(first.priority(), second.priority())
}
