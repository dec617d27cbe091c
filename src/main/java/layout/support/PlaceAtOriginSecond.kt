/*
 * Placement lambda for a single placeable at offset zero via placeRelative, so right-to-left
 * layouts mirror it.
 */
package layout.support

import androidx.compose.ui.layout.Placeable

class PlaceAtOriginSecond(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
