package layout.support

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * Each side is minuend minus subtrahend, clamped at 0, so 24 minus 40 gives 0 rather than -16.
 */
class ExcludeInsets(
    val minuend: WindowInsets,
    val subtrahend: WindowInsets,
) : WindowInsets {

    override fun a(density: MeasureScope, layoutDirection: LayoutDirection) =
        (minuend.a(density, layoutDirection) -
                subtrahend.a(density, layoutDirection)).let { if (it < 0) 0 else it }

    override fun b(density: MeasureScope, layoutDirection: LayoutDirection) =
        (minuend.b(density, layoutDirection) -
                subtrahend.b(density, layoutDirection)).let { if (it < 0) 0 else it }

    override fun c(density: MeasureScope) =
        (minuend.c(density) - subtrahend.c(density)).let { if (it < 0) 0 else it }

    override fun d(density: MeasureScope) =
        (minuend.d(density) - subtrahend.d(density)).let { if (it < 0) 0 else it }

    /**
     * Operand order matters, because swapping the operands changes every side.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExcludeInsets) return false

        return other.minuend == minuend && other.subtrahend == subtrahend
    }

    override fun hashCode(): Int = minuend.hashCode() * 31 + subtrahend.hashCode()

    override fun toString(): String = "($minuend - $subtrahend)"
}
