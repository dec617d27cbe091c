package bookshelf

import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog

/**
 * Handles shelf taps as a two-argument function. kind decides which argument types invoke expects,
 * and other types throw ClassCastException.
 */
class ShelfInteractionHandler(
    private val fragment: BookshelfFragment,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        // kind 0 handles a tapped shelf item, any other kind a tapped free space in a row
        when (kind) {
            // (Kind 0, a tapped shelf item, stands in OtherShelfInteractionHandler.kt.)
            else -> {
        // Here the first argument is the row id and the second is the free space that was tapped.
        val (rowId, space) = p1 as String to p2 as ShelfRowSpace
        fragment.editor.showDecorationPicker(preferredRowId = rowId, freeSpace = space)
            }
        }
    }
}
