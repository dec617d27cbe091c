/*
 * Checks the state ObserveBookshelfUseCase emits for the "tbr" shelf when every repository it
 * takes is a fixed in-memory object. The helper observe builds the use case from these objects,
 * lets each test choose which collection the saved arrangement names, which library state is
 * observed and which entitlement applies, and returns the first state emitted. The tests expect a
 * Ready state carrying the library and a row limit for free users, no limit for premium, and
 * Failed or Loading states for a removed collection, a mismatched arrangement, a failed library
 * and a loading one.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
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
import com.velrefen.draletra.bookshelf.domain.model.ShelfEntitlement
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBookshelfUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bookshelf tab's state, built from a library by ObserveBookshelfUseCase. */
@RunWith(RobolectricTestRunner::class)
class BookshelfStateTest {
    /**
     * The key every test observes and the preferences report; the book's shelf ids and the
     * library's one collection use the same id "tbr".
     */
    private val tbr = ShelfCollectionKey.Collection("tbr")
    /**
     * The only book, unstarted and filed only under "tbr", so it is what booksFor(tbr) is expected
     * to return.
     */
    private val book = ShelfBook(
        "b1", "Dune", "Herbert", setOf("tbr"), ShelfBookStatus.UNSTARTED, ShelfBookType.PHYSICAL,
        412, 0L, null, null, null, 0.0, null, false, null, null, null, 0.0,
    )
    /**
     * Exactly one book and one TO_READ collection whose id matches tbr, so the observed collection
     * exists in this library.
     */
    private val library = ShelfLibrarySnapshot(listOf(book), listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ)))

    /**
     * The saved arrangement names key, with the other arguments empty or zero; only this key
     * differs between the tests.
     */
    private fun saved(key: ShelfCollectionKey) =
        SavedBookshelf(ShelfArrangement(key, emptyList(), 0), emptyMap(), LibraryShelfAppearance())

    /**
     * savedFor sets the collection the saved arrangement belongs to, apart from the tbr key that
     * is observed, so a test can make the two disagree; entitlement defaults to FREE.
     */
    private fun observe(
        savedFor: ShelfCollectionKey,
        libraryState: ShelfLibraryState,
        entitlement: ShelfEntitlement = ShelfEntitlement.FREE,
    ): BookshelfState = runBlocking {
        val useCase = ObserveBookshelfUseCase(
            object : BookshelfRepository {
                override fun observeCollection(key: ShelfCollectionKey): Flow<SavedBookshelf> = flowOf(saved(savedFor))
                override suspend fun loadCollection(key: ShelfCollectionKey) = saved(savedFor)
                // commit throws, so a test fails if observing ever tries to write.
                override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult = throw UnsupportedOperationException()
            },
            object : ShelfLibraryRepository {
                // observeLibrary emits only the state under test, while loadLibrary always returns
                // the full library; the Failed and Loading cases expect the observed state to
                // decide the result.
                override fun observeLibrary(): Flow<ShelfLibraryState> = flowOf(libraryState)
                override suspend fun loadLibrary() = library
                // Returns the snapshot unchanged and stores nothing.
                override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
            },
            object : ShelfPreferencesRepository {
                // The preferences always select tbr with all three filters off.
                override fun observe(): Flow<ShelfPreferences> = flowOf(ShelfPreferences(tbr, ShelfFilters(false, false, false)))
                override suspend fun loadCollectionKey(key: ShelfCollectionKey) = Unit
                override suspend fun saveFilters(filters: ShelfFilters) = Unit
            },
            object : ShelfEntitlementRepository {
                // The current and the observed entitlement always agree.
                override fun get() = entitlement
                override fun observeEntitlement(): Flow<ShelfEntitlement> = flowOf(entitlement)
            },
            ShelfAccessPolicyFactory(),
        )
        // Keeps only the first state observed for tbr; runBlocking makes the caller wait for it.
        useCase.observe(tbr).first()
    }

    @Test
    fun readyStateCarriesTheLibraryAndTheFreeRowLimit() {
        val state = observe(tbr, ShelfLibraryState.Ready(library))
        assertTrue(state is BookshelfState.Ready)
        state as BookshelfState.Ready
        assertEquals(listOf(book), state.library.booksFor(tbr))
        // A free user is expected to get 4 editable rows.
        assertEquals(4, state.access.editableRowCount)
    }

    @Test
    fun premiumLiftsTheRowLimit() {
        val state = observe(tbr, ShelfLibraryState.Ready(library), ShelfEntitlement.PREMIUM) as BookshelfState.Ready
        // Premium reports Int.MAX_VALUE, the largest count an Int holds, as the row count.
        assertEquals(Int.MAX_VALUE, state.access.editableRowCount)
    }

    @Test
    fun removedCollectionAndForeignArrangementFail() {
        val other = ShelfCollectionKey.Collection("gone")
        // The book stays but the library has no collections at all.
        val empty = ShelfLibraryState.Ready(ShelfLibrarySnapshot(listOf(book), emptyList()))
        // The arrangement is saved for "gone" and no collection exists, so COLLECTION_REMOVED is
        // expected.
        assertEquals(BookshelfState.Failed(ShelfFailure.COLLECTION_REMOVED), observe(other, empty))
        // The tbr collection exists, but the saved arrangement names AllBooks instead of tbr,
        // which is expected to give CONFLICT.
        assertEquals(BookshelfState.Failed(ShelfFailure.CONFLICT), observe(ShelfCollectionKey.AllBooks, ShelfLibraryState.Ready(library)))
        // A failed library becomes STORAGE even though loadLibrary would still return data; a
        // loading library stays Loading.
        assertEquals(BookshelfState.Failed(ShelfFailure.STORAGE), observe(tbr, ShelfLibraryState.Failed()))
        assertEquals(BookshelfState.Loading, observe(tbr, ShelfLibraryState.Loading))
    }
}
