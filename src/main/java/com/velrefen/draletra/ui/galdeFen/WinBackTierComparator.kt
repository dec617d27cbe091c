/*
 * Orders WinBackTier values ascending by their order field, so a lower order sorts first.
 */
package com.velrefen.draletra.ui.galdeFen

import com.velrefen.draletra.ui.galdeFen.models.WinBackTier

class WinBackTierComparator<T> : Comparator<WinBackTier> {
    override fun compare(
        o1: WinBackTier,
        o2: WinBackTier
    ): Int =
        compareValues(
            o1.order,
            o2.order
        )
}
