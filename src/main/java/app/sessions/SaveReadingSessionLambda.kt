/*
 * Fills in a reading session with its page count, read time and start date, and derives its end
 * page from the start page plus the pages read. It then sets the sync date to 0 and runs the save
 * job for the book and session on the repository's dispatcher.
 */
package app.sessions

import app.sync.SaveReadingSessionJob
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.session.SessionListPresenter
import kotlinx.coroutines.withContext

typealias SaveReadingSessionLambda = suspend (
            session: ReadingSessionModel,
            numberOfPages: Int,
            readTime: Long,
            startDate: Long,
            presenter: SessionListPresenter,
            book: BookModel
        ) -> Unit

/**
 * For example, startPage 40 and numberOfPages 25 give endPage 65.
 */
val SaveReadingSessionLambda: SaveReadingSessionLambda = { session, numberOfPages, readTime, startDate, presenter, book ->
        session.numberOfPages = numberOfPages
        session.endPage = session.startPage + numberOfPages
        session.readTime = readTime
        session.startDate = startDate
        session.syncDate = 0
        val repository = presenter.bookRepository
        withContext(repository.dispatcher) { SaveReadingSessionJob(book, session, repository) }
    }
