/*
 * Checks ValidateTbrWinnerUseCase, run through TbrWinnerLambda, which compares the book a TBR spin
 * picked against the library as loaded at validation time. The tests expect success with the
 * library's current copy of the book when it is still unread on a TO_READ shelf, and
 * NO_ELIGIBLE_BOOKS when it has left the shelf, has been finished, or the shelf is no longer
 * TO_READ.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateTbrWinnerUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TBR wheel's pick is only read if the winner is still an unread book of that to-read shelf. */
@RunWith(RobolectricTestRunner::class)
class TbrWinnerTest {
    /**
     * Books belong only to "tbr" unless shelves says otherwise; the other fields are fixed.
     */
    private fun book(id: String, status: ShelfBookStatus, shelves: Set<String> = setOf("tbr")) = ShelfBook(
        id, "Title $id", "Author", shelves, status, ShelfBookType.PHYSICAL,
        300, 0L, null, null, null, 0.0, null, false, null, null, null, 0.0,
    )

    /**
     * Only loadLibrary returns data and observeLibrary emits nothing, so the result can only come
     * from the loaded snapshot.
     */
    private fun validate(library: ShelfLibrarySnapshot, winner: ShelfBook): ShelfResult<ShelfBook> = runBlocking {
        val repository = object : ShelfLibraryRepository {
            override fun observeLibrary(): Flow<ShelfLibraryState> = emptyFlow()
            override suspend fun loadLibrary() = library
            override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
        }
        // The spin carries an operation id, the shelf id "tbr" and the book as it was when picked.
        TbrWinnerLambda(ValidateTbrWinnerUseCase(repository), TbrSpin("op-1", "tbr", winner)).invoke()
    }

    private val shelves = listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ))

    @Test
    fun thePickedBookIsReturnedFromTheCurrentLibrary() {
        val picked = book("b2", ShelfBookStatus.UNSTARTED)
        // The library holds a renamed copy with the same id; the result is expected to be this
        // copy, not the one in the spin, so the book is found again by id.
        val current = picked.copy(title = "Renamed since the spin")
        // b1 is on the same shelf but is being read and is not the pick.
        val result = validate(ShelfLibrarySnapshot(listOf(book("b1", ShelfBookStatus.READING), current), shelves), picked)
        assertEquals(ShelfResult.Success(current), result)
    }

    @Test
    fun aPickThatLeftTheShelfOrWasFinishedIsNoLongerEligible() {
        val picked = book("b2", ShelfBookStatus.UNSTARTED)
        // The pick is no longer on any collection.
        val moved = ShelfLibrarySnapshot(listOf(picked.copy(collectionIds = emptySet())), shelves)
        val finished = ShelfLibrarySnapshot(listOf(picked.copy(status = ShelfBookStatus.FINISHED)), shelves)
        // The book is unchanged, but the shelf "tbr" is now of kind FINISHED.
        val notToRead = ShelfLibrarySnapshot(listOf(picked), listOf(ShelfCollection("tbr", "Done", ShelfCollectionKind.FINISHED)))
        listOf(moved, finished, notToRead).forEach {
            assertEquals(ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS), validate(it, picked))
        }
    }
}
