/*
 * Runs the shelf repository's commit against an in-memory Room database and a library stub, in one
 * test whose steps build on each other's writes. The first commit expects revision 0, saves two
 * rows and three appearances, and lifts the revision to 1. The next four requests each probe one
 * rule: a replay, a reused operation id, a stale revision and a book without an appearance. The
 * last moves a book and drops the emptied row, then the stored collection is read back.
 */
package com.velrefen.draletra.bookshelf.data.repository

import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAppearanceChange
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shelf commit's rules: revisions, replays, books without an appearance, and rows rewritten in Room. */
@RunWith(RobolectricTestRunner::class)
class BookshelfRepositoryImplTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BookshelfDatabase::class.java)
        .setDriver(AndroidSQLiteDriver()).build()
    /**
     * The stub observes nothing, loads an empty snapshot and returns any saved snapshot unchanged,
     * so commits run with no real library behind them.
     */
    private val library = object : ShelfLibraryRepository {
        override fun observeLibrary() = emptyFlow<ShelfLibraryState>()
        override suspend fun loadLibrary() = ShelfLibrarySnapshot(emptyList(), emptyList())
        override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
    }
    private val repository = BookshelfRepositoryImpl(database, ShelfEntityMapper, ShelfPayloadCodec(ShelfEntityMapper), library, Dispatchers.IO)

    @After
    fun close() = database.close()

    /**
     * Builds one upright group "g-<row id>" per row, holding a vertical placement "i-<book id>"
     * for each book.
     */
    private fun row(id: String, vararg books: String) = ShelfRow(id, listOf(ShelfGroup("g-$id", ShelfGroupType.UPRIGHT, 0.0,
        books.map { ShelfItem.BookPlacement("i-$it", it, BookOrientation.VERTICAL) })))

    /**
     * Uses expected both as the arrangement's revision and as the revision the commit expects.
     * Each listed book gets a new appearance with a null expected revision, and the last three
     * request fields are null.
     */
    private fun request(operationId: String, expected: Long, vararg rows: ShelfRow, appearances: List<String> = emptyList()) = ShelfCommitRequest(
        operationId, ShelfArrangement(ShelfCollectionKey.AllBooks, rows.toList(), expected),
        expected, appearances.mapTo(ArrayList()) { ShelfAppearanceChange(BookShelfAppearance(it, 1.0, null, false, 0), null) },
        null, null, null)

    @Test
    fun commitsAgainstTheStoredRevisionAndAnswersReplays() = runBlocking {
        val first = request("op1", 0, row("r1", "a", "b"), row("r2", "c"), appearances = listOf("a", "b", "c"))
        // The store starts empty at revision 0, so the first commit is saved at 1.
        assertEquals(1L, (repository.commit(first) as ShelfCommitResult.Saved).bookshelf.arrangement.revision)
        // The same request again is a harmless retry; the same operation id with other content is a conflict.
        assertEquals(ShelfCommitResult.AlreadySaved, repository.commit(first))
        assertEquals(ShelfCommitResult.Failed(ShelfFailure.CONFLICT), repository.commit(request("op1", 0, row("r1", "a"))))
        // A commit expecting a stale revision writes nothing.
        assertEquals(ShelfCommitResult.Failed(ShelfFailure.CONFLICT), repository.commit(request("op2", 0, row("r1", "a"))))
        // A book with no stored appearance, and none sent, makes an invalid layout.
        assertEquals(ShelfCommitResult.Failed(ShelfFailure.INVALID_LAYOUT), repository.commit(request("op3", 1, row("r1", "a", "b", "d"))))

        // Moving "c" onto the first row rewrites both rows in Room.
        repository.commit(request("op4", 1, row("r1", "a", "b", "c"), row("r2")).let {
            // Keeping only the first row drops the emptied r2 from the arrangement, so the commit
            // at revision 1 must delete r2 and rewrite r1 with c added.
            it.copy(arrangement = it.arrangement.copy(rows = it.arrangement.rows.take(1)))
        })
        val saved = repository.loadCollection(ShelfCollectionKey.AllBooks)
        // op4 lifts the revision from 1 to 2; the rejected requests in between left it at 1.
        assertEquals(2L, saved.arrangement.revision)
        assertEquals(listOf(listOf("a", "b", "c")), saved.arrangement.rows.map { r -> r.groups.flatMap { it.items }.map { (it as ShelfItem.BookPlacement).bookId } })
        // op4 sent no appearances, so these are the ones op1 stored.
        assertEquals(setOf("a", "b", "c"), saved.bookAppearances.keys)
    }
}
