/*
 * Tests bookshelf initialization for one collection. The test expects the use case to place the
 * missing books through the automatic placement policy and commit the result, and to refuse when
 * an edit session is open for that collection. Hand-written fakes stand in for every repository:
 * the bookshelf fake records each commit request and answers AlreadySaved, and the session fake
 * returns whatever openSession holds. The observe methods throw, so a call to any of them fails
 * the test. A single id generator feeds both the policy and the use case.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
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
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InitializeBookshelfUseCaseTest {
    private val key = ShelfCollectionKey.Collection("tbr")
    private val books = listOf("a", "b").map { id ->
        ShelfBook(id, id, "A", setOf("tbr"), ShelfBookStatus.UNSTARTED, ShelfBookType.PHYSICAL, 300, 1L, null,
            null, null, 0.66, null, false, null, null, null, 0.0)
    }
    private val library = ShelfLibrarySnapshot(books, listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ)))
    /**
     * Collects every commit request so the tests can inspect or count them.
     */
    private val commits = mutableListOf<ShelfCommitRequest>()
    /**
     * null means no open session, and JUnit builds a fresh instance per test, so setting it in one
     * test does not carry into the other.
     */
    private var openSession: ShelfEditSession? = null
    private var ids = 0

    private val bookshelves = object : BookshelfRepository {
        override fun observeCollection(key: ShelfCollectionKey): Flow<SavedBookshelf> = throw UnsupportedOperationException()
        override suspend fun loadCollection(key: ShelfCollectionKey) =
            SavedBookshelf(ShelfArrangement(key, emptyList(), 5L), emptyMap(), LibraryShelfAppearance())
        override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult {
            commits += request
            // Returning AlreadySaved lets the first test see that initialize passes the commit
            // result straight through.
            return ShelfCommitResult.AlreadySaved
        }
    }
    private val libraries = object : ShelfLibraryRepository {
        override fun observeLibrary(): Flow<ShelfLibraryState> = throw UnsupportedOperationException()
        override suspend fun loadLibrary() = library
        override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
    }
    private val sessions = object : ShelfEditSessionRepository {
        override fun observe(sessionId: String): Flow<ShelfEditSession?> = throw UnsupportedOperationException()
        override suspend fun loadSession(sessionId: String) = openSession
        // The fake answers with openSession whatever collection is asked for.
        override suspend fun loadSessionFor(collection: ShelfCollectionKey) = openSession
        override suspend fun saveSession(session: ShelfEditSession) = true
        override suspend fun saveSessionAt(session: ShelfEditSession, revision: Long) = true
        // Runs the block directly, with no locking around it.
        override suspend fun <T> updateSession(block: suspend () -> T): T = block()
        override suspend fun touchSession(sessionId: String, revision: Long) = true
        override suspend fun deleteSessionAt(sessionId: String, revision: Long) = true
    }
    private val decorations = object : ShelfDecorationRepository {
        override fun observeCatalog(): Flow<ShelfDecorationCatalog> = throw UnsupportedOperationException()
        override suspend fun loadDecorations() = ShelfDecorationCatalog(emptyList(), emptySet(), emptySet(), null)
    }
    /**
     * Shared by the placement policy and the use case, so all ids come from one counter.
     */
    private val idGenerator = object : ShelfIdGenerator { override fun nextId() = "id${ids++}" }
    private val useCase = InitializeBookshelfUseCase(
        bookshelves, libraries,
        ShelfAutomaticPlacementPolicy(BookDimensionPolicy(), ShelfReconciliationPolicy, idGenerator, object : ShelfRandom { override fun nextInt(bound: Int) = 0 }),
        idGenerator, Dispatchers.Unconfined, sessions, decorations,
    )

    @Test
    fun placesMissingBooksAndCommitsAgainstTheStoredRevision() = runBlocking {
        assertEquals(ShelfCommitResult.AlreadySaved, useCase.initialize(key, ShelfLayoutConstraints(rowWidth = 300.0)))

        val request = commits.single()
        // The commit is guarded by the revision that loadCollection returned.
        assertEquals(5L, request.expectedArrangementRevision)
        val placed = request.arrangement.rows.flatMap { it.groups }.flatMap { it.items }.map { (it as ShelfItem.BookPlacement).bookId }
        // Both tbr books are placed, and their order is not checked.
        assertEquals(setOf("a", "b"), placed.toSet())
        // Both appearances are new, so they are sent without an expected revision.
        assertEquals(setOf("a", "b"), request.appearanceChanges.map { it.appearance.bookId }.toSet())
        assertTrue(request.appearanceChanges.all { it.expectedRevision == null })
    }

    @Test
    fun anOpenEditSessionBlocksInitialization() = runBlocking {
        // The session wraps the saved bookshelf for the same key, and loadSessionFor will report
        // it.
        openSession = ShelfEditSession("s", bookshelves.loadCollection(key), ShelfArrangement(key, emptyList(), 5L), emptyMap(),
            LibraryShelfAppearance(), com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy(1, null), ShelfLayoutConstraints(300.0), 0L)
        // The open session is reported as EDIT_IN_PROGRESS instead of a commit result.
        assertEquals(ShelfCommitResult.Failed(ShelfFailure.EDIT_IN_PROGRESS), useCase.initialize(key, ShelfLayoutConstraints(rowWidth = 300.0)))
        // No commit request was sent.
        assertTrue(commits.isEmpty())
    }
}
