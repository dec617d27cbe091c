/*
 * Returns the given comparator's result when it is nonzero, and only on a tie orders by price
 * ascending, with null prices first.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

class RefreshNewBadgeThenPriceComparator(val previousComparator: RefreshNewBadgeComparator) :
    Comparator<StoreBlooCostumeModel> {

    override fun compare(
        p0: StoreBlooCostumeModel,
        p1: StoreBlooCostumeModel,
    ): Int {
        previousComparator.compare(p0, p1).apply {
            if (this != 0) {
                return this
            }
        }
        return compareValues(p0.price, p1.price)
    }
}
