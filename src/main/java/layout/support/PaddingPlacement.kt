/*
 * Placement lambda that places one placeable at an offset read from paddingSpec.paddingValues and
 * passed through scope.h0.
 */
package layout.support

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class PaddingPlacement(
    val placeable: Placeable,
    val scope: MeasureScope,
    val paddingSpec: PaddingSpec
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Only the horizontal value is read with the scope's layoutDirection; the top value takes
        // no direction.
        val left = scope.h0(
            paddingSpec.paddingValues.b(
                scope.layoutDirection
            )
        )
        val top = scope.h0(paddingSpec.paddingValues.d())
        Placeable.PlacementScope.i(placementScope, placeable, left, top)
    }
}
