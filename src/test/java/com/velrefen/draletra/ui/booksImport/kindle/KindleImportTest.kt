/*
 * Checks the Kindle import repository against a store fixture. JSON for library books and JSON for
 * their annotations go through fetchLibraryBooks, and one book's annotations are then passed to
 * saveAnnotations. The first test covers filtering and default values. The second reads the
 * resulting quote and thought records back from Realm.
 */
package com.velrefen.draletra.ui.booksImport.kindle

import com.velrefen.draletra.StoreFixture
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.ui.booksImport.kindle.data.KindleImportRepositoryImpl
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotationType
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Kindle library and highlights import (job 49): the bridge's JSON messages read into books, their highlights and notes saved on the real book repository. */
@RunWith(RobolectricTestRunner::class)
class KindleImportTest {
    /**
     * Each test gets its own fixture, and its books collection is handed to the repository, so a
     * book a test adds there counts as already in the library.
     */
    private val fixture = StoreFixture()
    private val repository = KindleImportRepositoryImpl(fixture.books)

    /**
     * There are three books: B001 carries an unknown extra field, B002 has no author or cover, and
     * B003 matches the localId the first test puts in the library.
     */
    private val booksJson = """{"items":[{"asin":"B001","title":"Dune","author":"Frank Herbert","coverUrl":"http://c/1.jpg","extra":1},
        {"asin":"B002","title":"Emma"},{"asin":"B003","title":"Owned","author":"Me"}]}"""
    /**
     * Only B001 has annotations, a highlight and then a note, so B002 is expected to get an empty
     * list.
     */
    private val annotationsJson = """{"books":[{"asin":"B001","annotations":[{"type":"highlight","text":"Fear is the mind-killer."},
        {"type":"note","text":"Reread this."}]}]}"""

    @Test
    fun libraryBooksAreReadWithTheirAnnotationsSkippingBooksAlreadyInTheLibrary() {
        // A library book whose localId is B003 makes the repository drop the Kindle book with that
        // asin, so only two titles come back, in their JSON order.
        fixture.books.books.add(BookModel().apply { localId = "B003" })
        val books = repository.fetchLibraryBooks(booksJson, annotationsJson)

        assertEquals(listOf("Dune", "Emma"), books.map { it.title })
        // Emma has no author or coverUrl in its JSON, so the defaults expected are "Missing
        // author" and an empty string.
        assertEquals("Missing author", books[1].author)
        assertEquals("", books[1].coverUrl)
        assertEquals(emptyList<Any>(), books[1].annotations)
        assertEquals(
            listOf(KindleLibraryBookAnnotationType.HIGHLIGHT to "Fear is the mind-killer.", KindleLibraryBookAnnotationType.NOTE to "Reread this."),
            books[0].annotations.map { it.type to it.text },
        )
    }

    @Test
    fun highlightsAreSavedAsQuotesAndNotesAsThoughts() = runBlocking {
        fixture.books.deleteBooks(listOf(BookModel().apply { localId = "book-1"; name = "Dune" }))
        val dune = repository.fetchLibraryBooks(booksJson, annotationsJson).first()
        // Dune is first in the fetched list, and its annotations are saved under book-1, the same
        // bookId the Realm queries below filter on.
        repository.saveAnnotations(dune.annotations, "book-1")

        val realm = Realm.getDefaultInstance()
        // Each list holds exactly one text, so the highlight becomes only a QuoteModel and the
        // note only a ThoughtModel, with neither type written as the other.
        assertEquals(listOf("Fear is the mind-killer."), realm.where(QuoteModel::class.java).equalTo("bookId", "book-1").findAll().map { it.quote })
        assertEquals(listOf("Reread this."), realm.where(ThoughtModel::class.java).equalTo("bookId", "book-1").findAll().map { it.thought })
    }
}
