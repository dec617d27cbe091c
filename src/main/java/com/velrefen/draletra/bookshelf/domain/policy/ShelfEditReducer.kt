/*
 * Turns a shelf edit command into a new ShelfEditSession without changing the old one. reduce
 * handles three commands itself: the library appearance, add-rows-then-place (by recursing into
 * itself), and viewport resize. It passes every other command to apply. Every result except the
 * library-appearance change is then laid out in full and rejected if the layout engine fails.
 * apply works on row, group and item indices found by the private locate helpers, copies only the
 * touched rows through replace, and asks a Measure bound to the same library, catalog and session
 * for group widths and right edges.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import bookshelf.reflow.ReflowShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import kotlin.jvm.internal.Ref

/**
 * Applies one edit command to an edit session. Rows the access policy does not let the user edit
 * are refused (LOCKED_ROW), unknown ids give ITEM_NOT_FOUND, decorations must be in the catalog and
 * available (DECORATION_LOCKED), and the edited arrangement must still lay out, or the layout
 * engine's failure is returned. The session's revision is left to the repository that stores it.
 */
class ShelfEditReducer(private val layoutEngine: ShelfLayoutEngine) {

    /**
     * Returns either the edited session or the first failure met. The input session is never
     * mutated.
     */
    fun reduce(
        catalog: ShelfDecorationCatalog,
        command: ShelfEditCommand,
        session: ShelfEditSession,
        library: ShelfLibrarySnapshot,
    ): ShelfResult<ShelfEditSession> {
        // Each branch either returns early or yields the edited session that the layout check
        // below validates.
        val edited = when (command) {
            is ShelfEditCommand.SetLibraryAppearance ->
                return ShelfResult.Success(
                    session.copy(libraryAppearance = session.libraryAppearance.copy(style = command.style, accents = command.accents)),
                )
            is ShelfEditCommand.AddRowsAndPlace -> {
                // Each AddRow goes through reduce, so every added row is lock-checked and laid out
                // on its own. The first failing row aborts the whole command.
                var withRows = session
                for (rowId in command.rowIds) {
                    withRows = when (val added = reduce(catalog, ShelfEditCommand.AddRow(rowId), withRows, library)) {
                        is ShelfResult.Failure -> return added
                        is ShelfResult.Success -> added.value
                    }
                }
                // The placement is reduced against the session with all new rows present, so it
                // may target one of them. Its own layout check is the final one.
                return reduce(catalog, command.placement, withRows, library)
            }
            // A new width reflows what no longer fits into new rows; their ids come from a reflow
            // generator that skips every id the arrangement already uses.
            is ShelfEditCommand.ResizeViewport -> {
                // Row, group and item ids all go into one set, so no generated id can equal an id
                // at any level.
                val usedIds = HashSet<String>()
                session.arrangement.rows.forEach { row ->
                    usedIds += row.id
                    row.groups.forEach { group -> usedIds += group.id; group.items.forEach { usedIds += it.id } }
                }
                // A fresh IntRef is made for each resize, so the generator's counter does not
                // carry over between calls.
                val reflow = ShelfGeometryReconciliationPolicy(layoutEngine, ReflowShelfIdGenerator(session, Ref.IntRef(), usedIds))
                when (
                    val reflowed = reflow.reconcileGeometry(
                        ShelfAutomaticPlacement(session.arrangement, session.bookAppearances), library, command.constraints, catalog,
                    )
                ) {
                    is ShelfResult.Failure -> return reflowed
                    is ShelfResult.Success -> session.copy(
                        arrangement = reflowed.value.arrangement,
                        bookAppearances = reflowed.value.appearances,
                        constraints = command.constraints,
                    )
                }
            }
            else -> when (val applied = apply(catalog, command, session, library)) {
                is ShelfResult.Failure -> return applied
                is ShelfResult.Success -> applied.value
            }
        }
        // The layout uses the edited constraints, so after a resize the new width is the one
        // validated. Books are keyed by id.
        val layout = layoutEngine.layout(
            arrangement = edited.arrangement,
            books = library.books.associateBy { it.id },
            appearances = edited.bookAppearances,
            decorations = catalog,
            constraints = edited.constraints,
        )
        // Only success matters here; the laid-out scene is discarded, and the engine's failure is
        // returned unchanged.
        return if (layout is ShelfResult.Failure) layout else ShelfResult.Success(edited)
    }

    /**
     * Handles every command not caught in reduce. It checks ids and row locks against the current
     * session, then returns the copied session without any layout check of its own.
     */
    private fun apply(
        catalog: ShelfDecorationCatalog,
        command: ShelfEditCommand,
        session: ShelfEditSession,
        library: ShelfLibrarySnapshot,
    ): ShelfResult<ShelfEditSession> {
        // The measurer captures this pre-edit session, so it measures with the old appearances and
        // constraints.
        val measure = Measure(library.books.associateBy { it.id }, catalog, session)
        val arrangement = session.arrangement
        val rows = arrangement.rows
        // Takes row indices. It is true if any of them is not editable under the session's access
        // policy.
        fun locked(vararg rowIndices: Int) = rowIndices.any { !session.access.isRowEditable(it) }
        // Replaces only the rows and keeps the session's book appearances as they are.
        fun withRows(newRows: List<ShelfRow>) = ShelfResult.Success(session.copy(arrangement = arrangement.copy(rows = newRows)))
        fun checkDecoration(id: String): ShelfFailure? {
            // An unknown decoration id fails as ITEM_NOT_FOUND before availability is checked.
            val decoration = catalog.decorations.firstOrNull { it.id == id } ?: return ShelfFailure.ITEM_NOT_FOUND
            return if (catalog.isAvailable(decoration)) null else ShelfFailure.DECORATION_LOCKED
        }
        // The book must already have an appearance. Its row is found by scanning every group for a
        // BookPlacement with that book id.
        fun setAppearance(bookId: String, change: (BookShelfAppearance) -> BookShelfAppearance): ShelfResult<ShelfEditSession> {
            val appearance = session.bookAppearances[bookId] ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
            val rowIndex = rows.indexOfFirst { row -> row.groups.any { group -> group.items.any { (it as? ShelfItem.BookPlacement)?.bookId == bookId } } }
            // The lock is checked only for a placed book, so a book with an appearance but no
            // placement can be changed whatever the locks are.
            if (rowIndex >= 0 && locked(rowIndex)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
            return ShelfResult.Success(session.copy(bookAppearances = session.bookAppearances + (bookId to change(appearance))))
        }

        return when (command) {
            is ShelfEditCommand.SetBookDimensions ->
                setAppearance(command.bookId) { it.copy(height = command.height, widthOverride = command.widthOverride) }

            is ShelfEditCommand.SetHorizontalFlip ->
                setAppearance(command.bookId) { it.copy(flipHorizontal = command.flipped) }

            is ShelfEditCommand.AddRow -> {
                // A duplicate row id is refused as INVALID_LAYOUT. The new row is appended, so its
                // future index, rows.size, is the one lock-checked: with 3 rows, index 3 is
                // tested.
                if (rows.any { it.id == command.rowId }) return ShelfResult.Failure(ShelfFailure.INVALID_LAYOUT)
                if (locked(rows.size)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                withRows(rows + ShelfRow(command.rowId, emptyList()))
            }

            is ShelfEditCommand.AddDecoration -> {
                // The target row must exist and be editable, and the decoration must pass
                // checkDecoration, in that order.
                val rowIndex = rows.indexOfFirst { it.id == command.rowId }
                if (rowIndex < 0) return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(rowIndex)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                checkDecoration(command.decorationId)?.let { return ShelfResult.Failure(it) }
                // A decoration always goes into a new DISPLAY group of one item, at the command's
                // offset.
                val group = ShelfGroup(
                    command.groupId, ShelfGroupType.DISPLAY, command.offset,
                    listOf(ShelfItem.DecorationPlacement(command.itemId, command.decorationId)),
                )
                // The group is appended after the row's existing groups.
                withRows(rows.replace(rowIndex) { it.copy(groups = it.groups + group) })
            }

            is ShelfEditCommand.ReplaceDecoration -> {
                // The item is searched for across all rows. It must be a decoration placement, and
                // only its decoration id changes.
                val at = arrangement.locate(command.itemId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (at.item !is ShelfItem.DecorationPlacement) return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(at.row)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                checkDecoration(command.decorationId)?.let { return ShelfResult.Failure(it) }
                // mapItem rewrites just that item, keeping its row, group, index and placement id.
                withRows(arrangement.mapItem(at) { at.item.copy(decorationId = command.decorationId) })
            }

            is ShelfEditCommand.RemoveDecoration -> {
                // The shelf row's remove button hands over the id of the decoration's group.
                val at = arrangement.locateGroup(command.itemId)?.let { (r, g) -> ItemAt(r, g, 0, rows[r].groups[g].items.first()) }
                    ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                // The decoration must be the first item of the named group. Since removeItem drops
                // a group left empty, a one-decoration group disappears.
                if (at.item !is ShelfItem.DecorationPlacement) return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(at.row)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                // No catalog check is made here, so a decoration the catalog no longer lists can
                // still be removed.
                withRows(arrangement.removeItem(at))
            }

            is ShelfEditCommand.SetGroupOrientation -> {
                // The group's type follows the orientation, and every book in it is turned.
                // Decorations in the group keep their values.
                val (rowIndex, groupIndex) = arrangement.locateGroup(command.groupId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(rowIndex)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                withRows(
                    rows.replace(rowIndex) { row ->
                        row.copy(groups = row.groups.replace(groupIndex) { group ->
                            group.copy(
                                type = groupTypeFor(command.orientation),
                                items = group.items.map { (it as? ShelfItem.BookPlacement)?.copy(orientation = command.orientation) ?: it },
                            )
                        })
                    },
                )
            }

            is ShelfEditCommand.EditBook -> {
                // The item must exist and be a book with an appearance. Each miss fails as
                // ITEM_NOT_FOUND.
                val at = arrangement.locate(command.itemId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                val placement = at.item as? ShelfItem.BookPlacement ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(at.row)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                val appearance = session.bookAppearances[placement.bookId] ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                val sourceGroup = rows[at.row].groups[at.group]
                // If the orientation is unchanged, the rows stay as they are, and only the
                // appearance below changes.
                val newRows = when {
                    command.orientation == placement.orientation -> rows
                    // A book alone in its group turns the whole group.
                    sourceGroup.items.size == 1 -> arrangement.mapGroup(at.row, at.group) {
                        it.copy(type = groupTypeFor(command.orientation), items = listOf(placement.copy(orientation = command.orientation)))
                    }
                    // Otherwise it leaves its group and stands in a new group of its own right after it.
                    else -> {
                        // The book is removed first. The source group still holds at least one
                        // item here, so it survives and can be measured.
                        val remaining = arrangement.copy(rows = arrangement.removeItem(at))
                        // INVALID_LAYOUT is returned when the arrangement without the book cannot
                        // be laid out. For example, a source group now starting at 100 and 60
                        // wide, with spacing 8, places the new group at 168.
                        val end = measure.groupEnd(remaining, sourceGroup.id) ?: return ShelfResult.Failure(ShelfFailure.INVALID_LAYOUT)
                        val group = ShelfGroup(
                            command.groupId, groupTypeFor(command.orientation), end + session.constraints.groupSpacing,
                            listOf(placement.copy(orientation = command.orientation)),
                        )
                        // The new single-book group is appended after the row's other groups.
                        remaining.rows.replace(at.row) { it.copy(groups = it.groups + group) }
                    }
                }
                // Height, width override and flip are written in all three branches, even when the
                // orientation did not change.
                ShelfResult.Success(
                    session.copy(
                        arrangement = arrangement.copy(rows = newRows),
                        bookAppearances = session.bookAppearances + (
                            placement.bookId to appearance.copy(
                                height = command.height,
                                widthOverride = command.widthOverride,
                                flipHorizontal = command.flipped,
                            )
                            ),
                    ),
                )
            }

            is ShelfEditCommand.MoveBook -> {
                // Both the source row and the target row must be editable.
                val at = arrangement.locate(command.itemId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                val placement = at.item as? ShelfItem.BookPlacement ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                val targetRow = rows.indexOfFirst { it.id == command.targetRowId }
                if (targetRow < 0) return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(at.row, targetRow)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                val moved = placement.copy(orientation = command.orientation)
                // The book is removed before the target group is looked up by id. If its old group
                // was emptied and dropped, that id is gone, and the book gets a new group instead.
                val without = arrangement.removeItem(at)
                // The target group is searched only within the target row. An id from another row
                // gives -1 and also leads to a new group.
                val targetGroup = command.targetGroupId?.let { id -> without[targetRow].groups.indexOfFirst { it.id == id } }
                withRows(
                    without.replace(targetRow) { row ->
                        if (targetGroup != null && targetGroup >= 0) {
                            row.copy(groups = row.groups.replace(targetGroup) { group ->
                                val items = group.items.toMutableList()
                                // The insertion index is clamped. In a group of 4 items, -3
                                // inserts first and 10 appends.
                                items.add(command.insertionIndex.coerceIn(0, items.size), moved)
                                group.copy(items = items)
                            })
                        } else {
                            // A new group uses the command's newGroupId and offset, with a type
                            // matching the book's new orientation.
                            row.copy(groups = row.groups + ShelfGroup(command.newGroupId, groupTypeFor(command.orientation), command.offset, listOf(moved)))
                        }
                    },
                )
            }

            is ShelfEditCommand.MoveGroup -> {
                // The group keeps its id and items and takes the new offset. Moving within its own
                // row still works: it is filtered out and then appended again.
                val (rowIndex, groupIndex) = arrangement.locateGroup(command.groupId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                val targetRow = rows.indexOfFirst { it.id == command.targetRowId }
                if (targetRow < 0) return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(rowIndex, targetRow)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                val group = rows[rowIndex].groups[groupIndex].copy(offset = command.offset)
                val without = rows.replace(rowIndex) { row -> row.copy(groups = row.groups.filterNot { it.id == group.id }) }
                var placed = without.replace(targetRow) { it.copy(groups = it.groups + group) }
                // If the row cannot be measured, the unshifted placement is kept, and the layout
                // check in reduce then decides whether it stands.
                if (command.makeRoom) {
                    placed = measure.makeRoom(arrangement.copy(rows = placed), targetRow, group.id) ?: placed
                }
                withRows(placed)
            }

            is ShelfEditCommand.SwapGroups -> {
                // Both groups must exist, and both of their rows must be editable.
                val first = arrangement.locateGroup(command.firstGroupId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                val second = arrangement.locateGroup(command.secondGroupId) ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                if (locked(first.first, second.first)) return ShelfResult.Failure(ShelfFailure.LOCKED_ROW)
                // Both groups are read from the original rows, before either one is rewritten.
                val a = rows[first.first].groups[first.second]
                val b = rows[second.first].groups[second.second]
                // Each group takes the other's row slot and offset.
                val swapped = arrangement
                    .mapGroup(first.first, first.second) { b.copy(offset = a.offset) }
                    .let { arrangement.copy(rows = it) }
                    .mapGroup(second.first, second.second) { a.copy(offset = b.offset) }
                // Only whole groups swap. For example, with a at 20 and b at 140, b now sits at 20
                // in a's slot and a sits at 140 in b's.
                withRows(swapped)
            }

            is ShelfEditCommand.SetLibraryAppearance,
            is ShelfEditCommand.AddRowsAndPlace,
            is ShelfEditCommand.ResizeViewport,
            -> error("handled by reduce")
        }
    }

    /** Measures groups with the layout engine, against one library, catalog and session. */
    private inner class Measure(
        private val books: Map<String, ShelfBook>,
        private val catalog: ShelfDecorationCatalog,
        private val session: ShelfEditSession,
    ) {
        /** Right edge of a group as laid out, or null when the arrangement does not lay out. */
        fun groupEnd(arrangement: ShelfArrangement, groupId: String): Double? =
            bounds(arrangement)?.get(groupId)?.let { (x, width) -> x + width }

        /**
         * Pushes the groups right of [movedGroupId] in row [rowIndex] to the right until none
         * overlaps the one before it; null when the row cannot be measured.
         */
        fun makeRoom(arrangement: ShelfArrangement, rowIndex: Int, movedGroupId: String): List<ShelfRow>? {
            // The moved group has just been appended to this row, so it is present when looked up
            // below.
            val row = arrangement.rows[rowIndex]
            // Each group is measured alone, so the overlaps being removed do not stop the measurement.
            val widths = row.groups.associate { group ->
                val single = arrangement.copy(rows = listOf(ShelfRow(row.id, listOf(group.copy(offset = 0.0)))))
                // A group that cannot be laid out alone returns null from makeRoom itself, since
                // associate is inline.
                group.id to (bounds(single)?.get(group.id)?.second ?: return null)
            }
            val moved = row.groups.first { it.id == movedGroupId }
            // The cursor starts where the next group may begin. For example, an offset of 50, a
            // width of 40 and spacing 10 give 100.
            var cursor = moved.offset + widths.getValue(moved.id) + session.constraints.groupSpacing
            // Groups left of the moved one, and the moved group itself, keep their offsets. Others
            // are pushed to the cursor if they start before it. Continuing the example, a group at
            // 80 that is 30 wide moves to 100, and the cursor becomes 140.
            val shifted = row.groups.sortedBy { it.offset }.map { group ->
                if (group.id == moved.id || group.offset < moved.offset) return@map group
                val offset = maxOf(group.offset, cursor)
                cursor = offset + widths.getValue(group.id) + session.constraints.groupSpacing
                group.copy(offset = offset)
            }.associateBy { it.id }
            // Only offsets change. The row keeps its original group order.
            return arrangement.rows.replace(rowIndex) { it.copy(groups = it.groups.map { group -> shifted.getValue(group.id) }) }
        }

        /**
         * Lays out the whole arrangement and maps each group id to its x and width. The result is
         * null if the engine fails.
         */
        private fun bounds(arrangement: ShelfArrangement): Map<String, Pair<Double, Double>>? {
            val result = layoutEngine.layout(arrangement, books, session.bookAppearances, catalog, session.constraints)
            val scene = (result as? ShelfResult.Success)?.value ?: return null
            return scene.rows.flatMap { it.groups }.associate { it.id to (it.bounds.x to it.bounds.width) }
        }
    }
}

/**
 * Holds the row, group and item indices together with the item itself. It is valid only for the
 * arrangement it was found in.
 */
private data class ItemAt(val row: Int, val group: Int, val index: Int, val item: ShelfItem)

/**
 * The when is exhaustive, so a new BookOrientation value must get a group type here.
 */
private fun groupTypeFor(orientation: BookOrientation): ShelfGroupType = when (orientation) {
    BookOrientation.VERTICAL -> ShelfGroupType.UPRIGHT
    BookOrientation.HORIZONTAL -> ShelfGroupType.HORIZONTAL_STACK
    BookOrientation.COVER -> ShelfGroupType.DISPLAY
}

/**
 * An index outside the list changes nothing and returns an equal copy.
 */
private fun <T> List<T>.replace(index: Int, change: (T) -> T): List<T> =
    mapIndexed { i, value -> if (i == index) change(value) else value }

/**
 * The search runs in row, group, item order, and the first item with a matching id wins.
 */
private fun ShelfArrangement.locate(itemId: String): ItemAt? {
    rows.forEachIndexed { r, row ->
        row.groups.forEachIndexed { g, group ->
            group.items.forEachIndexed { i, item -> if (item.id == itemId) return ItemAt(r, g, i, item) }
        }
    }
    return null
}

/**
 * Returns (row index, group index) for the first group with that id, or null.
 */
private fun ShelfArrangement.locateGroup(groupId: String): Pair<Int, Int>? {
    rows.forEachIndexed { r, row ->
        val g = row.groups.indexOfFirst { it.id == groupId }
        if (g >= 0) return r to g
    }
    return null
}

/**
 * Returns rows rather than an arrangement, so callers wrap the result with copy(rows = ...).
 */
private fun ShelfArrangement.mapGroup(row: Int, group: Int, change: (ShelfGroup) -> ShelfGroup): List<ShelfRow> =
    rows.replace(row) { it.copy(groups = it.groups.replace(group, change)) }

/**
 * Changes a single item in place, so its neighbours keep their indices.
 */
private fun ShelfArrangement.mapItem(at: ItemAt, change: (ShelfItem) -> ShelfItem): List<ShelfRow> =
    mapGroup(at.row, at.group) { it.copy(items = it.items.replace(at.index, change)) }

/** Takes the item out of its group; a group left empty goes too. */
private fun ShelfArrangement.removeItem(at: ItemAt): List<ShelfRow> =
    rows.replace(at.row) { row ->
        row.copy(
            groups = row.groups.mapIndexedNotNull { g, group ->
                if (g != at.group) return@mapIndexedNotNull group
                // Only the item at at.index is dropped, even when other items share its id.
                val items = group.items.filterIndexed { i, _ -> i != at.index }
                // Mapping an emptied group to null removes it, so other groups in the row shift
                // down by one index.
                if (items.isEmpty()) null else group.copy(items = items)
            },
        )
    }
