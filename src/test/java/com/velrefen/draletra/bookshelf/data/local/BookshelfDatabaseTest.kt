/*
 * Checks the bookshelf Room database as the app builds it, on a file named bookshelf.db with the
 * framework SQLite driver, through its arrangement, shelf state and TBR spin DAOs. The first test
 * stores a whole arrangement and checks row order, group replacement, one-time commits, the change
 * feed and cascading deletes. The second round-trips edit sessions and spins. Each test gets a
 * freshly built database over the same file name, closed after it.
 */
package com.velrefen.draletra.bookshelf.data.local

import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfGroupEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfRowEntity
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookshelfDatabaseTest {
    // Built as the app builds it: the generated BookshelfDatabase_Impl on the framework SQLite driver.
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), BookshelfDatabase::class.java, "bookshelf.db",
    ).setDriver(AndroidSQLiteDriver()).build()

    /**
     * Closing after each test releases the database before the next test's instance opens the same
     * file.
     */
    @After
    fun close() = database.close()

    @Test
    fun committedArrangementReadsBackInOrderAndCascades() = runBlocking {
        val dao = database.shelfArrangementDao()
        dao.upsertArrangement(ShelfArrangementEntity("all", 1L))
        // Rows go in out of order, r2 at position 1 before r1 at position 0, so the read below
        // shows ordering by position.
        dao.upsertShelfRows(listOf(ShelfRowEntity("all", "r2", 1), ShelfRowEntity("all", "r1", 0)))
        dao.upsertShelfGroups(arrayListOf(ShelfGroupEntity("all", "g1", "r1", 0, "UPRIGHT", 10.0)))
        // Replacing a stored group id overwrites the row instead of failing.
        dao.replaceShelfGroups(arrayListOf(ShelfGroupEntity("all", "g1", "r1", 0, "UPRIGHT", 12.5)))
        dao.insertAppearances(listOf(BookShelfAppearanceEntity("b1", 150.0, null, false, 0L)))
        // A second appearance for the same book id must be accepted without error.
        dao.insertAppearances(listOf(BookShelfAppearanceEntity("b1", 160.0, 30.0, true, 1L)))
        dao.insertCommit(ShelfCommitEntity("op-1", "all", "fp"))
        dao.insertChange(ShelfChangeEntity(revision = 1L))
        // Two change rows with revisions 1 and 2; the observer below sees only the latest.
        dao.insertChange(ShelfChangeEntity(revision = 2L))

        assertEquals(listOf("r1", "r2"), dao.getRowsByKey("all").map { it.id })
        // The stored group carries 12.5, not 10.0, so the replace overwrote it.
        assertEquals(listOf(ShelfGroupEntity("all", "g1", "r1", 0, "UPRIGHT", 12.5)), dao.getGroupsByKey("all"))
        assertEquals("fp", dao.getCommitByOperationId("op-1")?.fingerprint)
        // The change row is a single upserted row, so observers see the latest revision.
        assertEquals(listOf(2L), dao.observeArrangements().first().map { it.revision })
        // A commit id is stored once: replaying it fails instead of overwriting.
        assertTrue(runCatching { dao.insertCommit(ShelfCommitEntity("op-1", "all", "other")) }.isFailure)
        assertEquals("fp", dao.getCommitByOperationId("op-1")?.fingerprint)

        // Deleting a row deletes its groups (foreign keys are on).
        dao.deleteShelfRows("all", listOf("r1"))
        assertEquals(listOf("r2"), dao.getRowsByKey("all").map { it.id })
        assertEquals(emptyList<ShelfGroupEntity>(), dao.getGroupsByKey("all"))
        // The arrangement keeps revision 1, because deleting rows leaves its header alone.
        assertEquals(1L, dao.getArrangementByKey("all")?.revision)
    }

    @Test
    fun editSessionsAndTbrSpinsRoundTrip() = runBlocking {
        val state = database.shelfStateDao()
        state.upsertEditSession(ShelfEditSessionEntity("s1", "all", 3L, 1, "{}"))
        assertEquals(3L, state.getSessionHeader("s1")?.revision)
        // The update returns the count of rows changed: 1 for s1, and 0 for an unknown id below.
        assertEquals(1, state.updateSessionTimestamp("s1", 4L))
        assertEquals(0, state.updateSessionTimestamp("missing", 4L))
        // clearEditSession is expected to return 4, the value just passed to
        // updateSessionTimestamp.
        assertEquals(4L, state.clearEditSession("s1"))
        state.deleteSession("s1")
        assertNull(state.getEditSession("s1"))

        val spins = database.tbrSpinDao()
        spins.upsertTbrSpin(TbrSpinEntity("op", "tbr", "b1", "[\"b1\"]", "PREPARED", 0))
        spins.updateTbrSpin(TbrSpinEntity("op", "tbr", "b1", "[\"b1\"]", "CONFIRMED", 0))
        // Clearing the active slot nulls the last field, which was 0.
        spins.clearActiveSlot("op")
        // deleteOperation returns the row as it stood when removed: CONFIRMED, with a null slot.
        assertEquals(TbrSpinEntity("op", "tbr", "b1", "[\"b1\"]", "CONFIRMED", null), spins.deleteOperation("op"))
    }
}
