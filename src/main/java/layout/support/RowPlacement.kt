/*
 * Placement lambda for a row: each placeable goes to mainAxisPositions at its own index and to a
 * cross-axis position computed from the free space left beside it. That space is crossAxisSize
 * minus placeable.b_3; for example, 100 minus 40 passes 60 to the alignment.
 */
package layout.support

import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

class RowPlacement(
    val placeables: Array<Placeable>,
    val rowColumnMeasurementHelper: RowMeasurePolicy,
    val crossAxisSize: Int,
    val layoutWidth: Int,
    val mainAxisPositions: IntArray
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // mainAxisPositions must hold at least as many entries as placeables, or indexing throws.
        placeables.forEachIndexed { index, placeable ->
            val crossAxisPosition =
                when (val crossAxisAlignment =
                    (placeable.w() as? RowColumnParentData)?.b) {
                    // Children without RowColumnParentData or without an alignment there fall back
                    // to the helper's alignment, which gets 0 and the free space.
                    null -> rowColumnMeasurementHelper.b.a(0, crossAxisSize - placeable.b_3)
                    else -> crossAxisAlignment.a(
                        crossAxisSize - placeable.b_3,
                        LayoutDirection.Ltr,
                        placeable,
                        layoutWidth
                    )
                }
            // A child's own alignment also receives a fixed Ltr direction, the placeable and
            // layoutWidth.
            Placeable.PlacementScope.i(
                placementScope,
                placeable,
                mainAxisPositions[index],
                crossAxisPosition
            )
        }
    }
}
