/*
 * Looks up one book by id through the presenter's repository and streams it into a
 * SessionListCollector, with the lookup built into a BookFlowProducer from emitBook.
 */
package app.sessions

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.session.SessionListPresenter
import flows.BookFlowProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class BookSessionLoader(
    private val presenter: SessionListPresenter,
    private val bookId: String,
) {
    private suspend fun emitBook(emit: FlowCollector<BookModel>) {
        val bookModel = presenter.repository.getBookById(bookId)
        // An unknown id emits nothing, so the collector never receives a book.
        if (bookModel != null) {
            emit.emit(bookModel)
        }
    }

    /**
     * flowOn moves only the upstream lookup onto presenter.dispatcher; an upstream error cancels
     * the caller's scope and is not rethrown.
     */
    suspend fun loadBooks(scope: CoroutineScope) =
        BookFlowProducer(::emitBook)
            .flowOn(presenter.dispatcher)
            .catch(CancelScopeOnError(scope))
            .collect(SessionListCollector(presenter, 1))
}
