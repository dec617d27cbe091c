package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

/**
 * Sorts costumes by:
 *  1) new badge first (uses the previousComparator),
 *  2) then by price ascending.
 *
 * Constructor Takes the comparator that handles the primary sort key (newness) to use as a base
 */
class StoreItemsNewBadgeThenPriceComparator(
    val previousComparator: StoreItemsNewBadgeComparator,
) : Comparator<StoreBlooCostumeModel> {
    override fun compare(p0: StoreBlooCostumeModel, p1: StoreBlooCostumeModel): Int {
        // First apply the base comparator (e.g., prioritize new items).
        previousComparator.compare(p0, p1).apply {
            if (this != 0) {
                return this
            }
        }
        // Tie-breaker: compare by price ascending.
        return compareValues(p0.price, p1.price)
    }
}
