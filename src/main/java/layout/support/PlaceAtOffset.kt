/*
 * Placement lambda that puts the placeable at fixed x and y with place, which does not mirror for
 * right-to-left layouts.
 */
package layout.support

import androidx.compose.ui.layout.Placeable

class PlaceAtOffset(
    val x: Int,
    val y: Int,
    val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(x, y) }
    }
}
