/*
 * Tests the shelf layout engine, which turns a saved arrangement of rows and groups into a
 * laid-out scene with bounds, visibility, artwork references and locked rows, or into a failure
 * reason. The fixtures use a 300-wide row with a minimum height of 250, books 150 high whose width
 * grows with page count, and a catalog with one vase decoration. The first test traces the
 * geometry and filtering of a valid two-row shelf. The second feeds invalid arrangements and
 * checks which failure each one yields.
 */
package com.velrefen.draletra.bookshelf.domain.layout

import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ShelfLayoutEngineTest {
    private val engine = ShelfLayoutEngine(BookDimensionPolicy(), ShelfVisibilityPolicy())
    private val constraints = ShelfLayoutConstraints(rowWidth = 300.0, minimumRowHeight = 250.0)
    private val catalog = ShelfDecorationCatalog(listOf(ShelfDecoration("vase", 40.0, 60.0)), emptySet(), emptySet(), null)

    /**
     * Books differ only in id, page count and status, and each carries the spine artwork reference
     * spine-<id>.
     */
    private fun book(id: String, pages: Int, status: ShelfBookStatus = ShelfBookStatus.UNSTARTED) = ShelfBook(
        id, "T $id", "A", emptySet(), status, ShelfBookType.PHYSICAL, pages, 0L, null,
        null, "spine-$id", 0.66, null, false, null, null, null, 0.0,
    )

    /**
     * Every appearance gives its book a height of 150.
     */
    private fun appearance(id: String) = BookShelfAppearance(id, 150.0, null, false, 0L)

    private fun arrangement(vararg rows: ShelfRow) =
        ShelfArrangement(ShelfCollectionKey.AllBooks, rows.toList(), 0L)

    /**
     * Wraps each book id in a vertical placement with item id i-<bookId>, inside an upright group
     * at the given offset.
     */
    private fun upright(id: String, offset: Double, vararg bookIds: String) = ShelfGroup(
        id, ShelfGroupType.UPRIGHT, offset,
        bookIds.map { ShelfItem.BookPlacement("i-$it", it, BookOrientation.VERTICAL) },
    )

    @Test
    fun laysOutGroupsSideBySideOnTheRowFloor() {
        val books = listOf(book("a", 400), book("b", 1, ShelfBookStatus.FINISHED)).associateBy { it.id }
        // A display group holding one vase at offset 200, well clear of the upright group, which
        // spans 10 to about 42.47.
        val display = ShelfGroup("g2", ShelfGroupType.DISPLAY, 200.0, listOf(ShelfItem.DecorationPlacement("d1", "vase")))
        val result = engine.layout(
            arrangement(ShelfRow("r1", listOf(upright("g1", 10.0, "a", "b"), display)), ShelfRow("r2", emptyList())),
            books, books.keys.associateWith(::appearance), catalog, constraints,
            filters = ShelfFilters(hideFinished = true, hideUnstarted = false, hideAbandoned = false),
            access = ShelfAccessPolicy(editableRowCount = 1, preparationLimit = null),
        )

        val scene = (result as ShelfResult.Success).value
        assertEquals(2, scene.rows.size)
        val (first, second) = scene.rows
        assertFalse(first.locked)
        // The empty second row is still laid out, but it falls outside the one editable row and is
        // locked.
        assertTrue(second.locked)
        val uprightGroup = first.groups[0]
        // 400 pages map to a width of about 27.47, one page to the minimum of 5.
        val widthA = (400.0 - 1.0) * 45.0 / 799.0 + 5.0
        // The group width is the sum of its items, about 27.47 for a plus 5 for b, so the hidden
        // book still takes up its width.
        assertEquals(widthA + 5.0, uprightGroup.bounds.width, 1e-9)
        assertEquals(10.0, uprightGroup.items[0].bounds.x, 1e-9)
        // Item x values are row positions: a starts at the group offset and b directly after a,
        // near 37.47.
        assertEquals(10.0 + widthA, uprightGroup.items[1].bounds.x, 1e-9)
        // Groups stand on the row floor: bottom edge at the row height.
        val rowHeight = first.height
        // Nothing on this row is taller than the 250 minimum, so the row keeps that height.
        assertEquals(constraints.minimumRowHeight, rowHeight, 1e-9)
        first.groups.forEach { assertEquals(rowHeight, it.bounds.y + it.bounds.height, 1e-9) }
        // The finished book is hidden by the filter; the decoration has no artwork reference.
        assertEquals(listOf(true, false), uprightGroup.items.map { it.visible })
        assertEquals("spine-a", uprightGroup.items[0].artworkReference)
        assertEquals(null, first.groups[1].items.single().artworkReference)
    }

    @Test
    fun rejectsOverlapsMissingBooksAndWrongOrientations() {
        val books = listOf(book("a", 400), book("b", 400)).associateBy { it.id }
        val appearances = books.keys.associateWith(::appearance)
        // Lays out a single row holding the given groups, passing no filters or access, and
        // expects a failure.
        fun failure(vararg groups: ShelfGroup) =
            (engine.layout(arrangement(ShelfRow("r", groups.toList())), books, appearances, catalog, constraints) as ShelfResult.Failure).reason

        // a ends near 27.47, so g2 at 30 leaves a gap of about 2.5 without overlapping, and the
        // engine still refuses it.
        assertEquals(ShelfFailure.NEEDS_MORE_SPACE, failure(upright("g1", 0.0, "a"), upright("g2", 30.0, "b")))
        // 290 plus about 27.47 runs past the end of the 300-wide row.
        assertEquals(ShelfFailure.NEEDS_MORE_SPACE, failure(upright("g1", 290.0, "a")))
        // The placement names a book that is absent from the books map.
        assertEquals(ShelfFailure.BOOK_REMOVED, failure(upright("g1", 0.0, "zzz")))
        // Offsets 0 and 100 are far apart, so the failure comes from the repeated group id g1.
        assertEquals(ShelfFailure.INVALID_LAYOUT, failure(upright("g1", 0.0, "a"), upright("g1", 100.0, "b")))
        val lying = ShelfGroup("g1", ShelfGroupType.UPRIGHT, 0.0, listOf(ShelfItem.BookPlacement("i", "a", BookOrientation.HORIZONTAL)))
        // A horizontal book placed inside an UPRIGHT group.
        assertEquals(ShelfFailure.UNSUPPORTED_PLACEMENT, failure(lying))
    }
}
