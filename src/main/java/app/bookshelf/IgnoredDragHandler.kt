/*
 * Supplies a six-argument callback that takes a drag, a row, item coordinates, a flag and a row
 * view, and uses none of them.
 */
package app.bookshelf

import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDrag
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView

/**
 * It keeps no state, so any number of calls in any order leave nothing changed.
 */
internal class IgnoredDragHandler :
    Function6<ShelfDrag, ShelfSceneRow, Double, Double, Boolean, ShelfRowView, Unit> {
    override fun invoke(
        drag: ShelfDrag,
        row: ShelfSceneRow,
        itemX: Double,
        itemY: Double,
        convertToMulti: Boolean,
        rowView: ShelfRowView,
    ) {
        // Drag updates are ignored.
    }
}
