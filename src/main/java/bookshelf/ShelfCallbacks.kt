/*
 * Routes bookshelf screen events to the fragment and its view model, with caseIndex picking the
 * handler: 0 wires a row view's callbacks, 2 removes a decoration, 3 applies filters, 4 opens a
 * book, 1 only checks for a book, and any other index selects a collection. Each value is cast to
 * the type its case expects, so a value of the wrong type throws ClassCastException.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import app.bookshelf.async.setShelfFiltersSuspend
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.ReadBookCoroutine
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel

/** Bookshelf screen callback; [caseIndex] selects which callback this instance is. */
class ShelfCallbacks(
    private val fragment: BookshelfFragment,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {

        when (caseIndex) {
            0 -> {
                val row = value as ShelfRowView
                row.onUnlock = fragment::unlockGroup
                row.onDragTarget = fragment::dragTarget
                row.onDragEnded = fragment::endDrag
                row.onBeginEditing = fragment::beginEditing
                row.onItem = fragment::onItemClicked
                row.groupToMove = fragment::moveGroup
                row.onGroupDragStarted = fragment::onGroupDragStarted
                row.onAddDecoration = fragment::addDecoration
                // Decoration removal goes through a new instance with index 2, so the String the
                // row passes reaches case 2 and becomes a RemoveDecoration edit.
                row.onRemoveDecoration =
                    ShelfCallbacks(fragment, 2)

                row.onGroupMenu = fragment::showGroupMenu
            }

            2 -> fragment.bookshelfViewModel.applyEdit(
                ShelfEditCommand.RemoveDecoration(value as String)
            )

            1 -> {
                // Only the cast runs here; a value that is not a BookModel throws.
                value as BookModel
                // (Its view model call stands in OtherShelfCallbacks.kt.)
            }

            3 -> {
                val model = value as FilterModel
                val viewModel = fragment.bookshelfViewModel
                // The three hide flags are passed positionally, in the order the ShelfFilters
                // constructor takes them.
                val filters = ShelfFilters(
                    model.hideFinished,
                    model.hideUnstarted,
                    model.hideDNF,
                )
                // The filter update runs inside runWithLoading, as the read and collection cases
                // below do.
                viewModel.runWithLoading {
                    viewModel.actions.setFilters.setShelfFiltersSuspend(filters)
                }
            }

            4 -> {
                val bookId = value as String
                val viewModel = fragment.bookshelfViewModel
                viewModel.runWithLoading {
                    ReadBookCoroutine(viewModel)(bookId)
                }
            }

            else -> {
                val collection = value as CollectionModel?
                val viewModel = fragment.bookshelfViewModel
                // A collection with a localId maps to Collection(localId); a null collection or a
                // null localId falls back to AllBooks.
                val key = collection?.localId
                    ?.let { ShelfCollectionKey.Collection(it) }
                    ?: ShelfCollectionKey.AllBooks
                viewModel.runWithLoading {
                    viewModel.actions.selectShelfCollection(key)
                }
            }
        }
    }
}
