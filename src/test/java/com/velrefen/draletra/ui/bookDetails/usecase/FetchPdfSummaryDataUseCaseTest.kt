/*
 * Checks the figures that the PDF summary use case derives from a saved book's reading sessions
 * and thoughts. Each test first points Realm at a new, randomly named database and saves books
 * through the repository from Koin's global context. It then reads them back by local id through
 * the use case from the same context. Finished and unfinished books, a book with no sessions and
 * an unknown id are each traced to the text and flags that fetchData returns.
 */
package com.velrefen.draletra.ui.bookDetails.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The PDF summary's data: the reading summary and its time left, and no summary before a book is started. */
@RunWith(RobolectricTestRunner::class)
class FetchPdfSummaryDataUseCaseTest {
    @Test
    fun aReadBookGetsItsSummaryAndAnUnstartedOneNone() = runBlocking {
        // A random database name gives each run an empty store, so books saved by another test
        // can't change the averages.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("pdfdata-${UUID.randomUUID()}").build())
        GlobalContext.get().get<BookRepository>().saveBooks(listOf(
            BookModel().apply {
                localId = "dune"; name = "Dune"; author = "Frank Herbert"; totalPages = 400; currentPage = 120
                // A single session of 120 pages in 3,600,000 ms (one hour) is the only input to
                // the time and pace figures: 3,600,000 / 120 gives 30,000 ms a page.
                sessionList.add(ReadingSessionModel().apply { numberOfPages = 120; readTime = 3_600_000L })
                thoughtList.add(ThoughtModel().apply { thought = "The spice must flow"; pageNumber = "5" })
                // A thought made only of a space, expected below to be left out of the thoughts
                // list.
                thoughtList.add(ThoughtModel().apply { thought = " "; pageNumber = "6" })
            },
            BookModel().apply { localId = "emma"; name = "Emma"; author = "Jane Austen"; totalPages = 300 },
        ))
        val useCase = GlobalContext.get().get<FetchPdfSummaryDataUseCase>()

        // fetchData returns null for an unknown id, so a book that was just saved is asserted
        // non-null here.
        val reading = useCase.fetchData("dune")!!
        // 280 pages left at 30 s a page (one hour over 120 pages).
        assertEquals("2h 20m left. Now on page 120, reading 60 minutes and 120.0 pages a day on average." to true, reading.summaryText to reading.showSummary)
        assertEquals(listOf("5" to "The spice must flow"), reading.thoughts)
        // currentPages comes from currentPage, and isFinished stays false because the finished
        // flag was never set.
        assertEquals(120 to false, reading.currentPages to reading.isFinished)

        // Emma has neither sessions nor a current page, so there are no figures to summarise.
        val unstarted = useCase.fetchData("emma")!!
        assertEquals("Not started yet", unstarted.dateText)
        // A book that hasn't been started gets no summary text, and its flag hides the summary.
        assertEquals(null to false, unstarted.summaryText to unstarted.showSummary)
        assertNull(useCase.fetchData("missing"))
    }

    @Test
    fun underAMinuteOfReadingGivesNoPagesPerMinute() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("pdfdata-${UUID.randomUUID()}").build())
        GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
            // The book is marked finished and its current page equals its total, so no pages are
            // left.
            localId = "poem"; name = "Poem"; author = "Anon"; totalPages = 30; currentPage = 30; isBookFinsihed = true
            // 30 pages in 30,000 ms is half a minute of reading.
            sessionList.add(ReadingSessionModel().apply { numberOfPages = 30; readTime = 30_000L })
        }))

        // 30 pages in 30 s: 3600 pages an hour, and no whole minute to divide by.
        val summary = GlobalContext.get().get<FetchPdfSummaryDataUseCase>().fetchData("poem")!!.summaryText!!
        // Only the clause after the last "; " is compared: 30 pages per 0.5 min gives 3,600 pages
        // an hour, and with under one whole minute, minutes a page comes out as 0.0.
        assertEquals("3600.0 pages an hour, 0.0 minutes a page.", summary.substringAfterLast("; "))
    }
}
