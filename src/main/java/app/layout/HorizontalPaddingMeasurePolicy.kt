/*
 * Measures the child with constraints built by h from twice the measureScope.h0(a) value and
 * constraints.a, then reports placeable.a_4 minus that doubled value by placeable.b_3, with an
 * empty map, and places the child through OffsetPlacementBlock shifted left by the single value;
 * e.g. 10 gives 20 removed and x = -10.
 */
package app.layout

import androidx.compose.material3.internal.a
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.h

import collections.EmptyMapSingleton

object HorizontalPaddingMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val horizontalPaddingPx = measureScope.h0(a)
        val widthExtensionPx = horizontalPaddingPx * 2
        return measurable.H(h(widthExtensionPx, 0, constraints.a)).let { placeable ->
            measureScope.z0(placeable.a_4 - widthExtensionPx, placeable.b_3, EmptyMapSingleton.INSTANCE, OffsetPlacementBlock(placeable, horizontalPaddingPx))
        }
    }

}
