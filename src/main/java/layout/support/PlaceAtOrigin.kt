/*
 * Placement lambda that puts the placeable at (0, 0) with placeRelative, so it starts at the right
 * edge in right-to-left layouts.
 */
package layout.support

import androidx.compose.ui.layout.Placeable

class PlaceAtOrigin(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
