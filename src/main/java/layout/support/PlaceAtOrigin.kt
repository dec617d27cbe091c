package layout.support

import androidx.compose.ui.layout.Placeable

/**
 * Places the one placeable with x and y both 0.
 */
class PlaceAtOrigin(val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        Placeable.PlacementScope.u(scope, placeable, 0, 0)
    }
}
