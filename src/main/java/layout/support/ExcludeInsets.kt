/*
 * WindowInsets whose every side is the minuend's side minus the subtrahend's, never below zero.
 * Sides are recomputed from both operands on each call, so they follow any change in them.
 * Equality and hashing depend on operand order.
 */
package layout.support

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ExcludeInsets(
    val minuend: WindowInsets,
    val subtrahend: WindowInsets,
) : WindowInsets {

    /**
     * For example, 48 minus 20 gives 28, while 48 minus 60 gives -12, clamped to 0.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) =
        (minuend.getLeft(density, layoutDirection) -
                subtrahend.getLeft(density, layoutDirection)).let { if (it < 0) 0 else it }

    override fun getRight(density: Density, layoutDirection: LayoutDirection) =
        (minuend.getRight(density, layoutDirection) -
                subtrahend.getRight(density, layoutDirection)).let { if (it < 0) 0 else it }

    override fun getTop(density: Density) =
        (minuend.getTop(density) - subtrahend.getTop(density)).let { if (it < 0) 0 else it }

    override fun getBottom(density: Density) =
        (minuend.getBottom(density) - subtrahend.getBottom(density)).let { if (it < 0) 0 else it }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExcludeInsets) return false

        return other.minuend == minuend && other.subtrahend == subtrahend
    }

    /**
     * The factor 31 on the minuend usually gives swapped operands a different hash, matching the
     * order-sensitive equals.
     */
    override fun hashCode(): Int = minuend.hashCode() * 31 + subtrahend.hashCode()

    override fun toString(): String = "($minuend - $subtrahend)"
}
