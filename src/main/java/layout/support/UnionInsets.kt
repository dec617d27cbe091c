package layout.support

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.max

/**
 * Each side takes the larger of the two inputs, so 24 and 40 give 40 and the union covers both.
 */
class UnionInsets(
    val left: WindowInsets,
    val right: WindowInsets,
) : WindowInsets {

    override fun a(density: MeasureScope, layoutDirection: LayoutDirection) =
        max(
            left.a(density, layoutDirection),
            right.a(density, layoutDirection)
        )

    override fun c(density: MeasureScope) =
        max(left.c(density), right.c(density))

    override fun b(density: MeasureScope, layoutDirection: LayoutDirection) =
        max(
            left.b(density, layoutDirection),
            right.b(density, layoutDirection)
        )

    override fun d(density: MeasureScope) =
        max(left.d(density), right.d(density))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionInsets) return false

        return other.left == left && other.right == right
    }

    /**
     * Only right is weighted by 31, so swapped operands usually hash differently, and equals also
     * requires the same order.
     */
    override fun hashCode(): Int = left.hashCode() + right.hashCode() * 31

    override fun toString(): String = "($left ∪ $right)"
}
