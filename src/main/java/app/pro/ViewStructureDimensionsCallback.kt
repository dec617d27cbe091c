/*
 * Records the four edges it receives on the held ViewStructure as position, zero scroll and size.
 * Edges (10, 20, 110, 70) give width 100 and height 50.
 */
package app.pro

import android.view.ViewStructure

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class ViewStructureDimensionsCallback(
    val structure: ViewStructure
) : Lambda<Unit>(4), Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        structure.setDimens(
            left,
            top,
            0,
            0,
            right - left,
            bottom - top
        )
    }
}
