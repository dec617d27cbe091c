/*
 * Acts as a two-argument combine transform chosen by kind. Kind 0 builds a snapshot of the shown
 * collection, and kind 1 passes a pending share only while enabled. Any other kind pairs a list
 * with a flag. Arguments are cast unchecked, so callers must pass them in the order each branch
 * expects.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.presentation.BookshelfUiState
import com.velrefen.draletra.bookshelf.presentation.ShelfPendingShare

/**
 * Combine transforms for the bookshelf flows; [kind] selects which one.
 */
@JvmInline
value class BookshelfSnapshotCombiner(private val kind: Int) : (Any?, Any?) -> Any? {
  override fun invoke(
    first: Any?,
    second: Any?,
  ): Any? = when (kind) {
    0 ->
      snapshotFor(
        enabled = first as Boolean,
        state = second as BookshelfUiState,
      )
    1 ->
      selectedShare(
        selection = first as ShelfPendingShare?,
        enabled = second as Boolean,
      )
    else ->
      pairWith(
        collection = first as List<*>,
        enabled = second as Boolean,
      )
  }

  private fun snapshotFor(
    enabled: Boolean,
    state: BookshelfUiState,
  ): ShelfCollectionSnapshot? {
    // A disabled, still-loading or failed state gives no snapshot.
    if (!enabled || state.loading || state.failure != null) return null
    // Flattens rows to groups to items and drops empty slots and books with spine lookup disabled.
    // It then maps each book id to its isbn, and a repeated id keeps the last isbn seen.
    return ShelfCollectionSnapshot(
      collection = state.collection,
      isbnByCardId = state.rows
        .flatMap { row -> row.row.groups }
        .flatMap { group -> group.items }
        .mapNotNull { item -> item.item }
        .filterNot { item -> item.spineLookupDisabled }
        .associateBy(ShelfBook::id, ShelfBook::isbn),
    )
  }

  private fun selectedShare(
    selection: ShelfPendingShare?,
    enabled: Boolean,
  ): ShelfPendingShare? = selection.takeIf { enabled }

  private fun pairWith(
    collection: List<*>,
    enabled: Boolean,
  ): Pair<List<*>, Boolean> = collection to enabled
}
