/*
 * Tests how the book search repository chooses among search providers switched on by remote config
 * flags, and how it falls back when one fails. Each network API and the config are dynamic proxies
 * built by api that answer by method name. The Draletra and ISBNDB proxies always throw, the
 * Google proxy returns the given response and the config returns the given flags. One test expects
 * a failed ISBNDB search to fall back to Google and convert the volume. The other expects
 * NoSuchElementException with EMPTY_BOOK_LIST when no provider yields a book.
 */
package com.velrefen.draletra.repositories.bookSearch

import com.velrefen.draletra.models.googleBook.GoogleBookIndustryIdentifier
import com.velrefen.draletra.models.googleBook.GoogleBookModel
import com.velrefen.draletra.models.googleBook.GoogleBookResponse
import com.velrefen.draletra.models.googleBook.GoogleBookVolume
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.GoogleBooksApi
import com.velrefen.draletra.network.ISBNDBApi
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.SearchAPIFirebaseModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BookSearchRepositoryImplTest {

    /** An API whose suspend calls answer at once from [answer] (by method name). */
    private inline fun <reified T> api(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * Any call other than the one a test needs goes to error(name), so an unexpected call fails
     * with the method's name in its message. The two converters are passed as they are, not as
     * proxies.
     */
    private fun repository(config: SearchAPIFirebaseModel, google: GoogleBookResponse) = BookSearchRepositoryImpl(
        api<GoogleBooksApi> { if (it == "searchVolumes") google else error(it) },
        api<DraletraAPI> { throw IOException("draletra down") },
        api<ISBNDBApi> { throw IOException("isbndb down") },
        api<FirebaseRemoteConfig> { if (it == "getSearchApi") config else error(it) },
        BooksConverter,
        CSVBooksConverter,
    )

    @Test
    fun aFailingFirstProviderFallsBackToGoogleWithItsIsbn13() = runBlocking {
        // Both identifiers are given, ISBN_10 first, so the test shows the converter picks the
        // ISBN_13 entry rather than the first one listed.
        val volume = GoogleBookVolume(
            title = "Dune", pageCount = 412, authors = listOf("Frank Herbert"),
            industryIdentifiers = listOf(
                GoogleBookIndustryIdentifier("ISBN_10", "0441013597"),
                GoogleBookIndustryIdentifier("ISBN_13", "9780441013593"),
            ),
        )
        val google = GoogleBookResponse(listOf(GoogleBookModel().apply { volumeInfo = volume }))

        // Only isbnDb is switched on and its API throws, so any book returned has to come from the
        // Google fallback.
        val books = repository(SearchAPIFirebaseModel(draletra = false, google = false, isbnDb = true), google)
            .searchBooks("dune")

        assertEquals(listOf("Dune"), books.map { it.name })
        // 9780441013593 is the ISBN_13 identifier, not the ISBN_10 one listed ahead of it.
        assertEquals("9780441013593", books.single().isbn)
        assertEquals(412, books.single().totalPages)
    }

    @Test
    fun noProviderWithBooksThrowsEmptyBookList() {
        val error = assertThrows(NoSuchElementException::class.java) {
            runBlocking {
                // Draletra is the only provider switched on and it throws. Google, if it is tried,
                // returns no items, so no source yields a book.
                repository(SearchAPIFirebaseModel(draletra = true, google = false, isbnDb = false), GoogleBookResponse(emptyList()))
                    .searchBooks("nothing")
            }
        }
        // Checking the message means only the repository's own empty-list exception passes, not
        // any other NoSuchElementException.
        assertEquals("EMPTY_BOOK_LIST", error.message)
    }
}
