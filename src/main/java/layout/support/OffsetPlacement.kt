/*
 * Placement lambda that places one placeable at the spec's X and Y offsets, each passed through
 * scope.h0.
 */
package layout.support

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class OffsetPlacement(
    val spec: OffsetSpec,
    val placeable: Placeable,
    val scope: MeasureScope
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Both branches pass the same arguments; isRelative only selects which PlacementScope
        // helper, u or i, receives them.
        if (spec.isRelative) {
            Placeable.PlacementScope.u(
                placementScope,
                placeable,
                scope.h0(spec.offsetX),
                scope.h0(spec.offsetY)
            )
        } else {
            Placeable.PlacementScope.i(
                placementScope,
                placeable,
                scope.h0(spec.offsetX),
                scope.h0(spec.offsetY)
            )
        }
    }
}
