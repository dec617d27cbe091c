/*
 * Orders costumes with the new badge first, because the arguments to compareValues are swapped, so
 * true sorts before false.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

class RefreshNewBadgeComparator : Comparator<StoreBlooCostumeModel> {

    override fun compare(
        p0: StoreBlooCostumeModel,
        p1: StoreBlooCostumeModel,
    ): Int {
        val isP0New = p0.showNewBadge()
        val isP1New = p1.showNewBadge()
        return compareValues(isP1New, isP0New)
    }
}
