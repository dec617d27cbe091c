/*
 * Works out where a dragged shelf item lands, using two stateless helpers on the companion object.
 * findInsertIndex turns a pointer position into an index within one group's item list.
 * snapToGroups turns a proposed x into a horizontal position inside a free gap between groups. It
 * prefers the gap under the pointer and otherwise takes the nearest gap, but only within a
 * tolerance.
 */
package com.velrefen.draletra.bookshelf.presentation.gestures

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneGroup
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import kotlin.math.abs

internal class ShelfDropResolver {

    companion object {
        fun findInsertIndex(
            group: ShelfSceneGroup,
            orientation: BookOrientation,
            x: Double,
            y: Double,
        ): Int {
            // For HORIZONTAL the result is the first item whose vertical midpoint lies above y,
            // and otherwise the first item whose horizontal midpoint lies right of x. For example,
            // an item at x=0 with width 40 and a pointer at x=10 gives 0. No match gives
            // items.size, which means append.
            return group.items.indexOfFirst { item ->
                if (orientation == BookOrientation.HORIZONTAL) {
                    y > item.bounds.y + item.bounds.height / 2
                } else {
                    x < item.bounds.x + item.bounds.width / 2
                }
            }.let { if (it < 0) group.items.size else it }
        }

        fun snapToGroups(
            x: Double,
            width: Double,
            groups: ArrayList<ShelfSceneGroup>,
            constraints: ShelfLayoutConstraints,
            pointerX: Double,
        ): Double {
            val areaWidth = constraints.rowWidth
            val spacing = constraints.groupSpacing
            if (width > areaWidth) return x
            // The width fits in the row, so x is clamped into it. For example, with a row of 400
            // and a width of 60, an x of 370 becomes 340.
            val position = x.coerceIn(0.0, areaWidth - width)
            var before = 0.0
            var after = 0.0
            var bestPosition = position
            var bestDistance = Double.POSITIVE_INFINITY
            var snapped: Double? = null

            // Tries to place the item in the free gap ending at upperBound; gapEnd bounds the pointer check
            fun considerSnap(upperBound: Double, gapEnd: Double) {
                // after is the first free x past the groups seen so far plus spacing, so a gap
                // whose upper bound falls below it is too narrow to hold the item.
                if (upperBound < after) return
                val value = position.coerceIn(after, upperBound)
                // A gap that spans the pointer wins outright. Later gaps overwrite snapped, so the
                // last matching gap is the one used.
                if (before <= pointerX && pointerX <= gapEnd) snapped = value
                val distance = value - position
                if (abs(distance) < bestDistance) {
                    bestPosition = value
                    bestDistance = abs(distance)
                }
            }
            groups.sortedBy { it.bounds.x }.forEach { group ->
                val groupWidth = group.bounds.width
                val groupX = group.bounds.x
                considerSnap(groupX - spacing - width, groupX)
                before = maxOf(before, groupX + groupWidth)
                after = maxOf(after, groupX + groupWidth + spacing)
            }
            considerSnap(areaWidth - width, areaWidth)
            // Without a pointer gap, the nearest gap is used only if reaching it moves the item by
            // at most spacing + 12. For example, a spacing of 8 allows a move of 20. Otherwise the
            // clamped position is kept.
            return snapped ?: if (bestDistance <= spacing + 12) bestPosition else position
        }
    }
}
