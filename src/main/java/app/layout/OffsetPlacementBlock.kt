/*
 * Placement lambda that places the captured placeable at x = -offset, y = 0, so a positive offset
 * moves it left.
 */
package app.layout

import androidx.compose.ui.layout.Placeable

class OffsetPlacementBlock(
    private val placeable: Placeable,
    private val offset: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(-offset, 0) }
    }

}
