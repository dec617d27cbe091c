package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel

/** Bookshelf screen callback; [caseIndex] selects which callback this instance is. */
class ShelfCallbacks(
    private val fragment: BookshelfFragment,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    /**
     * caseIndex fixes both the action and the type value must have; a value of another type throws
     * ClassCastException at the cast.
     */
    override fun invoke(value: Any?) {

        when (caseIndex) {
            0 -> {
                // Case 0 wires a row to the fragment's handlers.
                val row = value as ShelfRowView
                row.onUnlock = fragment::unlockGroup
                row.onDragTarget = fragment::dragTarget
                row.onDragEnded = fragment::endDrag
                row.onBeginEditing = fragment::beginEditing
                row.onAddDecoration = fragment::addDecoration
                // Decoration removal goes through case 2, which expects the decoration id as a
                // String.
                row.onRemoveDecoration =
                    ShelfCallbacks(fragment, 2)
                // (Item taps, group moves and the group menu stand in OtherShelfCallbacks.kt.)
            }

            2 -> fragment.bookshelfViewModel.applyEdit(
                ShelfEditCommand.RemoveDecoration(value as String)
            )

            // (Cases 1, 3, 4 and else stand in OtherShelfCallbacks.kt.)
            else -> Unit
        }
    }
}
