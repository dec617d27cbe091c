package app.ui.placement

import androidx.compose.ui.ZIndexNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

class PlacementBlock(
    private val placeable: Placeable,
    nodeCoordinator: ZIndexNode
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        // This never changes, so both packed halves are zero and the block always places at offset
        // zero.
        val position = 0L
        Placeable.PlacementScope.b(p1, placeable)
        // x and y of a zero offset packed into the IntOffset bits
        placeable.U(IntOffset.c(position and 0xffffffffL or (position shl 32), placeable.e), 0.0f, null)
    }
}
