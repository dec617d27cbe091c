package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel

/**
 * Sorts costumes so that items showing the new badge appear first.
 * This comparator defines a "primary sort key": new items first.
 */
class StoreItemsNewBadgeComparator : Comparator<StoreBlooCostumeModel> {
    override fun compare(p0: StoreBlooCostumeModel, p1: StoreBlooCostumeModel): Int {
        val isP0New = p0.showNewBadge()
        val isP1New = p1.showNewBadge()
        // Arguments are swapped so true sorts before false: a new p0 against an old p1 gives
        // -1.
        return /* 1, -1, or 0 based on whether each item shows the new badge */ compareValues(isP1New, isP0New)
    }
}
