/*
 * Handles bookshelf taps as a two-argument function whose argument types depend on kind. Kind 0
 * takes a scene item: a book opens outside edit mode or is recorded in pendingRowId while editing.
 * A decoration is recorded, and while editing it opens the picker anchored on it. Other kinds open
 * the picker for a row's free space.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.OpenBookIfPresent
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog

class ShelfInteractionHandler(
    private val fragment: BookshelfFragment,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        // kind 0 handles a tapped shelf item, any other kind a tapped free space in a row
        when (kind) {
            0 -> {
        // The casts throw ClassCastException if other types are passed, and the String is unused.
        val (item, _) = p1 as ShelfSceneItem to p2 as String
        when (val shelfItem = item.item) {
            is ShelfItem.BookPlacement -> {
                val state = fragment.bookshelfViewModel.uiStateFlow.value
                if (state.isEditing) {
                    fragment.pendingRowId = shelfItem.id
                    // (The spine editor's dialog stands in OtherShelfInteractionHandler.kt.)
                } else {
                    val viewModel = fragment.bookshelfViewModel
                    viewModel.runWithLoading { OpenBookIfPresent(viewModel)(shelfItem.bookId) }
                }
            }
            is ShelfItem.DecorationPlacement -> {
                val state = fragment.bookshelfViewModel.uiStateFlow.value
                // Decoration taps are ignored while busy or loading.
                if (!state.busy && !state.loading) {
                    fragment.pendingRowId = shelfItem.id
                    if (state.isEditing) {
                        val dialogs = fragment.editor
                        dialogs.showDecorationPicker(anchorItemId = shelfItem.id)
                    }
                    // (Outside edit mode: stands in OtherShelfInteractionHandler.kt.)
                }
            }
        }
            }
            else -> {
        // The row id and free space become the picker's preferred row and space.
        val (rowId, space) = p1 as String to p2 as ShelfRowSpace
        fragment.editor.showDecorationPicker(preferredRowId = rowId, freeSpace = space)
            }
        }
    }
}
