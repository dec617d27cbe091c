/*
 * Places the placeable at the start corner with placeRelative, mirrored horizontally in
 * right-to-left layouts.
 */
package layout.support

import androidx.compose.ui.layout.Placeable

class PlaceAtOriginAlt(
    val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
