/*
 * Places the wrapped Placeable at offset zero, zero in the given placement scope, as a
 * one-argument lambda.
 */
package compose.draw

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlacementLambda(
    val placeable: Placeable,
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(
        scope: Placeable.PlacementScope
    ) {
        with(scope) { placeable.place(0, 0) }
    }
}
