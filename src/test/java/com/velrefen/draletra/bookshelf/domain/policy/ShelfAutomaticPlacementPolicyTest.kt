package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Exercises the automatic placement policy, which turns an empty saved arrangement plus a library
 * snapshot into rows of upright groups for one collection. Ids come from a counting fake and the
 * random source always answers 0, so each run produces the same arrangement. The first test checks
 * which books are taken, their order and when a row fills. The second checks the failures for a
 * collection key absent from the library and for a book wider than any row.
 */
class ShelfAutomaticPlacementPolicyTest {
    private var nextId = 0
    private val policy = ShelfAutomaticPlacementPolicy(
        BookDimensionPolicy(),
        ShelfReconciliationPolicy,
        object : ShelfIdGenerator { override fun nextId() = "id${nextId++}" },
        object : ShelfRandom { override fun nextInt(bound: Int) = 0 },
    )
    private val emptyCatalog = ShelfDecorationCatalog(emptyList(), emptySet(), emptySet(), null)

    /**
     * Helper books have 400 pages unless told otherwise, which gives the width of about 27.47 used
     * in the row arithmetic, and belong to tbr by default.
     */
    private fun book(id: String, added: Long, pages: Int = 400, collections: Set<String> = setOf("tbr")) = ShelfBook(
        id, id, "A", collections, ShelfBookStatus.UNSTARTED, ShelfBookType.PHYSICAL, pages, added, null,
        null, null, 0.66, null, false, null, null, null, 0.0,
    )

    /**
     * Starts from a saved arrangement with no rows, no appearances and no imported books, so every
     * book of the collection is missing and must be placed.
     */
    private fun place(books: List<ShelfBook>, key: ShelfCollectionKey, rowWidth: Double, top: Set<String> = emptySet()) =
        policy.place(
            saved = SavedBookshelf(ShelfArrangement(key, emptyList(), 0L), emptyMap(), LibraryShelfAppearance()),
            library = ShelfLibrarySnapshot(books, listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ))),
            constraints = ShelfLayoutConstraints(rowWidth = rowWidth),
            topPlacementBookIds = top,
            decorations = emptyCatalog,
            importedBookIds = emptySet(),
        )

    @Test
    fun groupsMissingBooksUprightNewestFirstAndOpensRowsWhenFull() {
        // The added values order the books by recency: new (3), then mid (2), then old (1). other
        // is the newest of all but belongs to no collection.
        val books = listOf(book("old", 1L), book("new", 3L), book("mid", 2L), book("other", 9L, collections = emptySet()))
        // Each 400-page book is about 27.5 wide, so two fit in a 60-wide row and a third opens a new one.
        val result = place(books, ShelfCollectionKey.Collection("tbr"), rowWidth = 60.0, top = setOf("old"))

        val placement = (result as ShelfResult.Success).value
        val rows = placement.arrangement.rows
        // old and new take about 54.94 of the 60, so mid opens the second row.
        assertEquals(2, rows.size)
        rows.flatMap { it.groups }.forEach { assertEquals(ShelfGroupType.UPRIGHT, it.type) }
        val bookIdsByRow = rows.map { row ->
            row.groups.flatMap { it.items }.map { (it as ShelfItem.BookPlacement).also { p -> assertEquals(BookOrientation.VERTICAL, p.orientation) }.bookId }
        }
        // The top-placement book leads, then the newest; the book outside the collection is left out.
        assertEquals(listOf(listOf("old", "new"), listOf("mid")), bookIdsByRow)
        // The first row's books form one group starting at the left edge.
        assertEquals(0.0, rows[0].groups.single().offset, 0.0)
        // Appearances are produced only for the placed books, so other gets none.
        assertEquals(setOf("old", "new", "mid"), placement.appearances.keys)
    }

    @Test
    fun failsForRemovedCollectionsAndBooksWiderThanARow() {
        assertEquals(
            ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED),
            place(listOf(book("a", 1L)), ShelfCollectionKey.Collection("gone"), rowWidth = 300.0),
        )
        assertEquals(
            ShelfResult.Failure(ShelfFailure.NEEDS_MORE_SPACE),
            place(listOf(book("a", 1L)), ShelfCollectionKey.AllBooks, rowWidth = 20.0),
        )
    }
}
