/*
 * WindowInsets that reports, for each side, the larger value of its two operands, so the result
 * covers both. Sides are recomputed on every call. The left and right properties are the two
 * operands, not sides.
 */
package layout.support

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.max

class UnionInsets(
    val left: WindowInsets,
    val right: WindowInsets,
) : WindowInsets {

    /**
     * For example, operands of 24 and 0 on the left side give 24.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) =
        max(
            left.getLeft(density, layoutDirection),
            right.getLeft(density, layoutDirection)
        )

    override fun getTop(density: Density) =
        max(left.getTop(density), right.getTop(density))

    override fun getRight(density: Density, layoutDirection: LayoutDirection) =
        max(
            left.getRight(density, layoutDirection),
            right.getRight(density, layoutDirection)
        )

    override fun getBottom(density: Density) =
        max(left.getBottom(density), right.getBottom(density))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionInsets) return false

        // Order-sensitive: swapped operands report the same sides yet are not equal.
        return other.left == left && other.right == right
    }

    /**
     * The factor 31 falls on right here, so swapped operands usually hash differently as well.
     */
    override fun hashCode(): Int = left.hashCode() + right.hashCode() * 31

    override fun toString(): String = "($left ∪ $right)"
}
