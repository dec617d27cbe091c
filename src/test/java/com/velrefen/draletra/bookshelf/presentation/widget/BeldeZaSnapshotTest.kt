/*
 * Checks what the widget load produces for a placed widget, running the real placement policy and
 * layout engine against fakes. The library holds seven identical 800-page physical books, all in
 * "tbr". The bookshelf repository returns a saved arrangement with one row holding all seven
 * upright. The widget repository maps only widget 7 to "tbr". BeldeZaLoadLambda runs the use case
 * for a widget id and a size, and the tests read the laid-out scene from the BeldeZaSnapshot it
 * returns. The random source always yields 0 and ids count up from "id0", so automatic placement
 * repeats the same way on every run.
 */
package com.velrefen.draletra.bookshelf.presentation.widget

import androidx.test.core.app.ApplicationProvider
import app.bookshelf.async.BeldeZaLoadLambda
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSize
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSnapshot
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import loaders.ContextBoundLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a placed home-screen bookshelf widget (job 30) draws: its saved collection laid out for the widget's size. */
@RunWith(RobolectricTestRunner::class)
class BeldeZaSnapshotTest {
    /**
     * Book ids in their saved order; the second test compares the first row against this exact
     * list.
     */
    private val ids7 = listOf("a", "b", "c", "d", "e", "f", "g")
    /**
     * Every book has the same fields, so any layout difference comes from the arrangement and the
     * widget size, not from book sizes.
     */
    private val books = ids7.map { id ->
        ShelfBook(id, "Book $id", "A", setOf("tbr"), ShelfBookStatus.UNSTARTED, ShelfBookType.PHYSICAL, 800, 1L, null,
            null, null, 0.66, null, false, null, null, null, 0.0)
    }
    private val library = object : ShelfLibraryRepository {
        override fun observeLibrary(): Flow<ShelfLibraryState> = emptyFlow()
        // The one collection is "tbr", which is the collection widget 7 is bound to.
        override suspend fun loadLibrary() = ShelfLibrarySnapshot(books, listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ)))
        override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
    }
    /**
     * commit always answers AlreadySaved, so nothing the use case writes back changes what
     * loadCollection returns.
     */
    private val bookshelves = object : BookshelfRepository {
        override fun observeCollection(key: ShelfCollectionKey): Flow<SavedBookshelf> = emptyFlow()
        // The app saved one 400-wide row of seven 50-wide books, wider than this 320dp screen.
        override suspend fun loadCollection(key: ShelfCollectionKey) = SavedBookshelf(ShelfArrangement(key, listOf(ShelfRow("r",
            listOf(ShelfGroup("g", ShelfGroupType.UPRIGHT, 0.0, ids7.map { ShelfItem.BookPlacement("p$it", it, BookOrientation.VERTICAL) })))), 0L), emptyMap(), LibraryShelfAppearance())
        override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult = ShelfCommitResult.AlreadySaved
    }
    /**
     * An empty catalog with no selection, so the scene holds only books.
     */
    private val decorations = object : ShelfDecorationRepository {
        override fun observeCatalog(): Flow<ShelfDecorationCatalog> = emptyFlow()
        override suspend fun loadDecorations() = ShelfDecorationCatalog(emptyList(), emptySet(), emptySet(), null)
    }
    private val widgets = object : BeldeZaRepository {
        override fun observeChanges(): Flow<Unit> = emptyFlow()
        // Only widget 7 has a saved collection; any other id loads null, which is the unset-widget
        // case.
        override suspend fun loadWidget(widgetId: Int) = if (widgetId == 7) ShelfCollectionKey.Collection("tbr") else null
        override suspend fun updateWidget(widgetId: Int, collection: ShelfCollectionKey) = Unit
        override suspend fun removeWidget(widgetId: Int) = Unit
    }
    /**
     * Counter behind the id generator; it keeps growing for the life of the test instance.
     */
    private var ids = 0
    private val idGenerator = object : ShelfIdGenerator { override fun nextId() = "id${ids++}" }
    /**
     * Real policies with fixed randomness and ids. The dispatcher is Unconfined, which starts work
     * in the caller's thread. The loader gets the application context.
     */
    private val useCase = GetBeldeZaUseCase(
        library, bookshelves, decorations,
        ShelfAutomaticPlacementPolicy(BookDimensionPolicy(), ShelfReconciliationPolicy, idGenerator, object : ShelfRandom { override fun nextInt(bound: Int) = 0 }),
        ShelfLayoutEngine(BookDimensionPolicy(), ShelfVisibilityPolicy()), Dispatchers.Unconfined, widgets,
        ContextBoundLoader(ApplicationProvider.getApplicationContext(), 5),
    )

    @Test
    fun aWidgetShowsItsCollectionShelvedAndAnUnsetWidgetShowsNothing() = runBlocking {
        // 320 by 200 is the taller widget. The cast fails the test if the result is not a Success.
        val shown = BeldeZaLoadLambda(7, useCase, BeldeZaSize(320, 200))() as ShelfResult.Success<*>
        val scene = (shown.value as BeldeZaSnapshot).scene
        // Only the set of ids is compared, so the check passes however the books wrap across rows,
        // as long as all seven appear in the scene.
        assertEquals(ids7.toSet(), scene.rows.flatMap { it.groups }.flatMap { it.items }.mapNotNull { it.book?.id }.toSet())
        // Widget 8 has no saved collection, so the load succeeds with a null value rather than
        // failing.
        assertEquals(ShelfResult.Success(null), BeldeZaLoadLambda(8, useCase, BeldeZaSize(320, 200))())
    }

    @Test
    fun aOneRowWidgetShowsTheRowAsTheAppSavedIt() = runBlocking {
        // At height 110 the widget has room for one row. The saved row is 400 wide, more than 320,
        // yet the test expects that row to keep all seven books.
        val shown = BeldeZaLoadLambda(7, useCase, BeldeZaSize(320, 110))() as ShelfResult.Success<*>
        val firstRow = (shown.value as BeldeZaSnapshot).scene.rows.first()
        // Compared as a list, so order matters here, unlike the set check in the first test.
        assertEquals(ids7, firstRow.groups.flatMap { it.items }.mapNotNull { it.book?.id })
    }
}
