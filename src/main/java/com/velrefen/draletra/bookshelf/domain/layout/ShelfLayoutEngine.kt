/*
 * Turns a shelf arrangement into a positioned scene. layout first checks ids across the whole
 * arrangement. It then builds each group of each requested row through layoutGroup, which checks
 * orientation rules, sizes items from book dimensions, appearances or the decoration catalog, and
 * places them in row coordinates. Any group failure ends the whole call with that ShelfFailure.
 * Per row, groups must keep groupSpacing apart; they are then bottom-anchored in a row of the
 * constraints' minimum height, and a row is marked locked when the access policy says it is not
 * editable.
 */
package com.velrefen.draletra.bookshelf.domain.layout

import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy

class ShelfLayoutEngine(
    private val bookDimensionPolicy: BookDimensionPolicy,
    visibilityPolicy: ShelfVisibilityPolicy,
) {
    /**
     * Returns one ShelfSceneRow per row from startRow up to startRow + rowCount, clipped to the
     * arrangement, or the first Failure met. A startRow past the end gives a scene with no rows,
     * while a negative startRow or rowCount throws instead of returning a Failure.
     */
    @Suppress("LongParameterList")
    fun layout(
        arrangement: ShelfArrangement,
        books: Map<String, ShelfBook>,
        appearances: Map<String, BookShelfAppearance>,
        decorations: ShelfDecorationCatalog,
        constraints: ShelfLayoutConstraints,
        filters: ShelfFilters = ShelfFilters(false, false, false),
        access: ShelfAccessPolicy = ShelfAccessPolicy(Int.MAX_VALUE, null),
        startRow: Int = 0,
        rowCount: Int = arrangement.rows.size,
    ): ShelfResult<ShelfScene> {
        val rows = arrangement.rows
        val rowWidth = constraints.rowWidth
        require(startRow >= 0 && rowCount >= 0)
        // Validation covers every row, not just the requested window, so a bad id in a row that is
        // not rendered still fails the call.
        validateArrangement(arrangement)
            ?.let { return ShelfResult.Failure(it) }

        val decorationsById = decorations.decorations.associateBy { it.id }
        val sceneRows = ArrayList<ShelfSceneRow>()
        // The sum is done as Long so a large rowCount cannot overflow Int; startRow 3 with
        // rowCount Int.MAX_VALUE clips to rows.size instead of wrapping to a negative value.
        val endRow = minOf(rows.size.toLong(), startRow.toLong() + rowCount).toInt()
        for (rowIndex in startRow until endRow) {
            val row = rows[rowIndex]
            val sceneGroups = mutableListOf<ShelfSceneGroup>()
            for (group in row.groups) {
                val groupLayout =
                    layoutGroup(
                        groupId = group.id,
                        groupOffset = group.offset,
                        groupType = group.type,
                        items = group.items,
                        books = books,
                        appearances = appearances,
                        decorationsById = decorationsById,
                        filters = filters,
                        rowWidth = rowWidth,
                        bookSpacing = constraints.bookSpacing,
                    )
                // The first failing group ends the layout, and rows already built are discarded.
                when (groupLayout) {
                    is GroupLayoutResult.Success -> sceneGroups += groupLayout.group

                    is GroupLayoutResult.Failure -> return ShelfResult.Failure(groupLayout.reason)
                }
            }
            // After sorting by x, each group only needs comparing with its right-hand neighbour.
            val orderedGroups = sceneGroups.sortedBy { it.bounds.x }
            // Neighbours need at least groupSpacing between them, with 0.001 of slack: a group at
            // x 0 with width 100 and spacing 14 needs the next at x ≥ 113.999, so x 110 fails.
            val hasOverlap =
                orderedGroups.zipWithNext().any { (left, right) ->
                    left.bounds.x + left.bounds.width + constraints.groupSpacing > right.bounds.x + 0.001
                }
            if (hasOverlap) {
                return ShelfResult.Failure(ShelfFailure.NEEDS_MORE_SPACE)
            }
            // Groups are anchored to the bottom of a row of the constraints' row height.
            val rowHeight = constraints.minimumRowHeight
            // Maps the unsorted list, so output keeps arrangement order. A group of height 150
            // gets y ≈ 54.96 in the default row; items shift by the same dy to keep their relative positions, and a
            // group taller than the row gets a negative y.
            val bottomAnchored =
                sceneGroups.map { group ->
                    val dy = rowHeight - group.bounds.height
                    group.copy(
                        bounds = group.bounds.copy(y = dy),
                        items = group.items.map { item -> item.copy(bounds = item.bounds.copy(y = item.bounds.y + dy)) },
                    )
                }
            // Lock state uses the absolute row index, so a windowed call asks the access policy
            // about the same rows as a full layout.
            sceneRows +=
                ShelfSceneRow(row.id, rowHeight, bottomAnchored, locked = !access.isRowEditable(rowIndex))
        }
        return ShelfResult.Success(ShelfScene(rowWidth, sceneRows))
    }

    /**
     * Item x values include groupOffset, and y is measured down from the group's top; the group's
     * own y is left at 0 for layout to replace.
     */
    @Suppress("LongParameterList")
    private fun layoutGroup(
        groupId: String,
        groupOffset: Double,
        groupType: ShelfGroupType,
        items: List<ShelfItem>,
        books: Map<String, ShelfBook>,
        appearances: Map<String, BookShelfAppearance>,
        decorationsById: Map<String, ShelfDecoration>,
        filters: ShelfFilters,
        rowWidth: Double,
        bookSpacing: Double,
    ): GroupLayoutResult {
        // Rejecting empty groups here also keeps maxOf below from throwing on an empty list.
        if (!groupOffset.isFinite() || groupOffset < 0.0 || items.isEmpty()) {
            return GroupLayoutResult.Failure(ShelfFailure.UNSUPPORTED_PLACEMENT)
        }

        // UPRIGHT groups take only vertical books and HORIZONTAL_STACK groups only horizontal
        // ones, so any decoration in them fails. DISPLAY holds exactly one item, either a
        // decoration or a cover-facing book.
        val validOrientation =
            when (groupType) {
                ShelfGroupType.UPRIGHT ->
                    items.all { item ->
                        item as? ShelfItem.BookPlacement ?: return@all false
                        item.orientation == BookOrientation.VERTICAL
                    }

                ShelfGroupType.HORIZONTAL_STACK ->
                    items.all { item ->
                        item as? ShelfItem.BookPlacement ?: return@all false
                        item.orientation == BookOrientation.HORIZONTAL
                    }

                ShelfGroupType.DISPLAY ->
                    items.size == 1 &&
                        when (val item = items.first()) {
                            is ShelfItem.DecorationPlacement -> true

                            is ShelfItem.BookPlacement -> item.orientation == BookOrientation.COVER
                        }
            }
        if (!validOrientation) {
            return GroupLayoutResult.Failure(ShelfFailure.UNSUPPORTED_PLACEMENT)
        }

        // Each pair is (width, height) as the item sits on the shelf. Because map is inline, the
        // returns inside it exit layoutGroup itself.
        val sizes =
            items.map { item ->
                when (item) {
                    is ShelfItem.BookPlacement -> {
                        val book =
                            books[item.bookId]
                                ?: return GroupLayoutResult.Failure(ShelfFailure.BOOK_REMOVED)
                        val appearance =
                            appearances[item.bookId]
                                ?: return GroupLayoutResult.Failure(ShelfFailure.INVALID_LAYOUT)
                        val dimensions = BookDimensionPolicy.computeDimensions(book, appearance)
                        // Horizontal books swap the policy's width and height. Covers keep the
                        // height and take their width from the aspect ratio: ratio 0.66 with
                        // height 200 gives width 132.
                        when (item.orientation) {
                            BookOrientation.VERTICAL ->
                                Pair(dimensions.width, dimensions.height)
                            BookOrientation.HORIZONTAL ->
                                Pair(dimensions.height, dimensions.width)
                            BookOrientation.COVER ->
                                Pair(
                                    book.coverAspectRatioOrDefault * dimensions.height,
                                    dimensions.height,
                                )
                        }
                    }

                    is ShelfItem.DecorationPlacement -> {
                        val decoration =
                            decorationsById[item.decorationId]
                                ?: return GroupLayoutResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
                        Pair(decoration.width, decoration.height)
                    }
                }
            }

        // Stacks grow upward, so width is the widest item and height is the summed heights plus
        // spacing. Other groups run left to right, so widths are summed (30 and 40 with spacing 2
        // give 72) and height is the tallest item.
        val horizontal = groupType == ShelfGroupType.HORIZONTAL_STACK
        val width =
            if (horizontal) {
                sizes.maxOf { it.first }
            } else {
                sizes.sumOf { it.first } + bookSpacing * (sizes.size - 1)
            }
        val height =
            if (horizontal) {
                sizes.sumOf { it.second } + bookSpacing * (sizes.size - 1)
            } else {
                sizes.maxOf { it.second }
            }
        // The group must end inside the row, allowing 0.001 of slack: offset 50 plus width 72
        // needs rowWidth ≥ 121.999.
        if (groupOffset + width > rowWidth + 0.001) {
            return GroupLayoutResult.Failure(ShelfFailure.NEEDS_MORE_SPACE)
        }

        // cursor is the length already used along the stacking axis by earlier items plus their
        // spacing.
        var cursor = 0.0
        val sceneItems =
            items.mapIndexed { index, item ->
                val (itemWidth, itemHeight) = sizes[index]
                val bounds =
                    if (horizontal) {
                        // Stacked items are centred in the group's width, and the first item sits
                        // at the bottom. Heights 20 then 30 with spacing 0 give height 50, with y
                        // 30 for the first item and y 0 for the second.
                        val dx = groupOffset + (width - itemWidth) / 2.0
                        val dy = height - cursor - itemHeight
                        ShelfBounds(dx, dy, itemWidth, itemHeight)
                    } else {
                        // Upright and display items are bottom-aligned within the group's height.
                        ShelfBounds(groupOffset + cursor, height - itemHeight, itemWidth, itemHeight)
                    }
                cursor += (if (horizontal) itemHeight else itemWidth) + bookSpacing
                val bookPlacement = item as? ShelfItem.BookPlacement
                // The sizes pass already returned if a book was missing, so getValue finds every
                // book here. Decorations get null.
                val book = bookPlacement?.let { books.getValue(it.bookId) }
                // flipHorizontal applies only to horizontal books and is read from that book's
                // appearance, which the sizes pass has already found.
                ShelfSceneItem(
                    item = item,
                    bounds = bounds,
                    visible =
                        book == null ||
                            when (book.status.ordinal) {
                                // Visibility depends on the status ordinal: position 0 follows
                                // hideUnstarted, 1 is always shown, 2 follows hideFinished and 3
                                // follows hideAbandoned. Decorations, whose book is null, are
                                // always visible.
                                0 -> !filters.hideUnstarted
                                1 -> true
                                2 -> !filters.hideFinished
                                3 -> !filters.hideAbandoned
                                else -> throw NoWhenBranchMatchedException()
                            },
                    flipHorizontal =
                        bookPlacement?.orientation == BookOrientation.HORIZONTAL &&
                            appearances.getValue(bookPlacement.bookId).flipHorizontal,
                    artworkReference =
                        when (bookPlacement?.orientation) {
                            // Cover-facing books use the cover artwork and spine orientations use
                            // the spine. Decorations get null because book is null.
                            BookOrientation.COVER -> book?.coverReference
                            BookOrientation.VERTICAL,
                            BookOrientation.HORIZONTAL,
                            null,
                            -> book?.spineReference
                        },
                    book = book,
                )
            }
        // Group y is 0 here, and layout later moves the group to the row bottom.
        return GroupLayoutResult.Success(
            ShelfSceneGroup(groupId, ShelfBounds(groupOffset, 0.0, width, height), sceneItems),
        )
    }

    /**
     * Returns the first problem found, or null if there is none. Row, group and item ids must be
     * non-blank and unique across the whole arrangement, not only within their parent. A bookId
     * may be placed at most once, while decorations may repeat because only their item ids are
     * checked.
     */
    private fun validateArrangement(arrangement: ShelfArrangement): ShelfFailure? {
        val rowIds = mutableSetOf<String>()
        val groupIds = mutableSetOf<String>()
        val itemIds = mutableSetOf<String>()
        val books = mutableSetOf<String>()
        for (row in arrangement.rows) {
            if (row.id.isBlank() || !rowIds.add(row.id)) {
                return ShelfFailure.INVALID_LAYOUT
            }
            for (group in row.groups) {
                if (group.id.isBlank() || !groupIds.add(group.id)) {
                    return ShelfFailure.INVALID_LAYOUT
                }
                for (item in group.items) {
                    if (item.id.isBlank() || !itemIds.add(item.id)) {
                        return ShelfFailure.INVALID_LAYOUT
                    }
                    if (item is ShelfItem.BookPlacement && !books.add(item.bookId)) {
                        return ShelfFailure.INVALID_LAYOUT
                    }
                }
            }
        }
        return null
    }

    /**
     * Lets layoutGroup report a failure without throwing, and layout turns it into
     * ShelfResult.Failure.
     */
    private sealed interface GroupLayoutResult {
        data class Success(val group: ShelfSceneGroup) : GroupLayoutResult

        data class Failure(val reason: ShelfFailure) : GroupLayoutResult
    }
}
