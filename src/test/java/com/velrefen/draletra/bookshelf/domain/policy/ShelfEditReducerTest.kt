/*
 * Drives the edit reducer, which is built on the layout engine and applies one edit command to an
 * edit session, returning either the updated session or a failure reason. The fixture is two
 * 400-page books standing upright in group g1 on row r1, an empty row r2, a 300-wide row, and a
 * catalog holding a free vase and a priced globe that nobody has bought. The tests cover moving a
 * book into a new group, refused edits, pushing a neighbour aside with makeRoom, and reflow when
 * the viewport narrows.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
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
import org.junit.Assert.assertEquals
import org.junit.Test

class ShelfEditReducerTest {
    private val reducer = ShelfEditReducer(ShelfLayoutEngine(BookDimensionPolicy(), ShelfVisibilityPolicy()))
    private val books = listOf("a", "b").map { id ->
        ShelfBook(id, id, "A", emptySet(), ShelfBookStatus.READING, ShelfBookType.PHYSICAL, 400, 0L, null,
            null, null, 0.66, null, false, null, null, null, 0.0)
    }
    private val library = ShelfLibrarySnapshot(books, emptyList())
    /**
     * globe carries a diamond price and purchasedDecorationIds is empty, so it counts as locked,
     * while vase has no price and can be placed.
     */
    private val catalog = ShelfDecorationCatalog(
        listOf(ShelfDecoration("vase", 40.0, 60.0), ShelfDecoration("globe", 40.0, 60.0, diamondPrice = 30)),
        unlockedCostumeIds = emptySet(), purchasedDecorationIds = emptySet(), activeCostumeId = null,
    )
    /**
     * g1 at offset 0 spans about 54.94 (two books of about 27.47 each), which the NEEDS_MORE_SPACE
     * and makeRoom cases rely on.
     */
    private val arrangement = ShelfArrangement(
        ShelfCollectionKey.AllBooks,
        listOf(
            ShelfRow("r1", listOf(ShelfGroup("g1", ShelfGroupType.UPRIGHT, 0.0, books.map { ShelfItem.BookPlacement("i-${it.id}", it.id, BookOrientation.VERTICAL) }))),
            ShelfRow("r2", emptyList()),
        ),
        revision = 0L,
    )
    private val appearances = books.associate { it.id to BookShelfAppearance(it.id, 150.0, null, false, 0L) }

    /**
     * editableRows sets how many rows may be edited, and the default of 2 unlocks both. The saved
     * bookshelf and the working copy start from the same arrangement and appearances.
     */
    private fun session(editableRows: Int = 2) = ShelfEditSession(
        "s", SavedBookshelf(arrangement, appearances, LibraryShelfAppearance()), arrangement, appearances,
        LibraryShelfAppearance(), ShelfAccessPolicy(editableRows, null), ShelfLayoutConstraints(rowWidth = 300.0), revision = 0L,
    )

    private fun reduce(command: ShelfEditCommand, session: ShelfEditSession = session()) = reducer.reduce(catalog, command, session, library)

    @Test
    fun movesABookIntoANewGroupOnAnotherRow() {
        // Moving i-a to r2 names a new group g2 at offset 100, and the horizontal orientation
        // decides what kind of group is created.
        val moved = reduce(ShelfEditCommand.MoveBook("i-a", "r2", null, 0, "g2", 100.0, BookOrientation.HORIZONTAL, false))
        val rows = (moved as ShelfResult.Success).value.arrangement.rows
        assertEquals(listOf("i-b"), rows[0].groups.single().items.map { it.id })
        val group = rows[1].groups.single()
        // A horizontal book becomes a HORIZONTAL_STACK group, and the book keeps its item id i-a
        // across the move.
        assertEquals(ShelfGroup("g2", ShelfGroupType.HORIZONTAL_STACK, 100.0, listOf(ShelfItem.BookPlacement("i-a", "a", BookOrientation.HORIZONTAL))), group)
    }

    @Test
    fun refusesLockedRowsLockedDecorationsAndLayoutsThatDoNotFit() {
        assertEquals(
            ShelfResult.Failure(ShelfFailure.LOCKED_ROW),
            reduce(ShelfEditCommand.MoveBook("i-a", "r2", null, 0, "g2", 100.0, BookOrientation.VERTICAL, false), session(editableRows = 1)),
        )
        assertEquals(ShelfResult.Failure(ShelfFailure.DECORATION_LOCKED), reduce(ShelfEditCommand.AddDecoration("r2", "g9", "d9", "globe", 0.0)))
        // A vase at offset 10 lands inside g1, which covers 0 to about 54.94 on r1.
        assertEquals(ShelfResult.Failure(ShelfFailure.NEEDS_MORE_SPACE), reduce(ShelfEditCommand.AddDecoration("r1", "g9", "d9", "vase", 10.0)))
        // A cover display holds a single item.
        assertEquals(ShelfResult.Failure(ShelfFailure.UNSUPPORTED_PLACEMENT), reduce(ShelfEditCommand.SetGroupOrientation("g1", BookOrientation.COVER)))
        assertEquals(ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND), reduce(ShelfEditCommand.RemoveDecoration("nope")))
    }

    @Test
    fun movingAGroupWithMakeRoomPushesItsNeighbourRight() {
        // The vase at 100 fits, leaving about 45 free after g1, and the returned session is fed
        // into the next reduce.
        val withVase = (reduce(ShelfEditCommand.AddDecoration("r1", "g2", "d1", "vase", 100.0)) as ShelfResult.Success).value
        val moved = reducer.reduce(catalog, ShelfEditCommand.MoveGroup("g1", "r1", 80.0, makeRoom = true), withVase, library)
        val groups = (moved as ShelfResult.Success).value.arrangement.rows[0].groups.associateBy { it.id }
        val uprightWidth = 2 * ((400.0 - 1.0) * 45.0 / 799.0 + 5.0)
        // g1 moved to 80 now covers 80 to about 134.94, over the vase at 100. makeRoom pushes g2
        // to g1's right edge plus a gap of 14, about 148.94.
        assertEquals(80.0 + uprightWidth + 14.0, groups.getValue("g2").offset, 1e-9)
    }

    @Test
    fun aNarrowerViewportReflowsBooksThatNoLongerFitIntoNewRows() {
        // Two 400-page books are about 55 wide together; at width 40 only one fits per row.
        val resized = reduce(ShelfEditCommand.ResizeViewport(ShelfLayoutConstraints(rowWidth = 40.0)))
        val edited = (resized as ShelfResult.Success).value
        // The session takes on the new constraints.
        assertEquals(40.0, edited.constraints.rowWidth, 0.0)
        // Empty rows such as r2 are dropped before comparing.
        val rows = edited.arrangement.rows.map { row -> row.groups.flatMap { it.items }.map { it.id } }.filter { it.isNotEmpty() }
        // The book that no longer fits moves to a new row placed above the repaired ones.
        assertEquals(listOf(listOf("i-b"), listOf("i-a")), rows)
        // New rows and groups get reflow ids, unique against the arrangement.
        assertEquals("reflow:s:0:1", edited.arrangement.rows.first().id)
        assertEquals(edited.arrangement.rows.size, edited.arrangement.rows.map { it.id }.toSet().size)
    }
}
