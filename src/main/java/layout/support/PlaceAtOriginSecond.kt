package layout.support

import androidx.compose.ui.layout.Placeable

/**
 * Places the single placeable with x and y at 0.
 */
class PlaceAtOriginSecond(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        Placeable.PlacementScope.u(scope, placeable, 0, 0)
    }
}
