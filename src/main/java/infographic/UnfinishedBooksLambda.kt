/*
 * Loads all books on Dispatchers.Default and keeps only those not finished in the past. It hands
 * that list to the presenter's onBooksLoaded. Errors during loading are printed, and the presenter
 * then receives nothing.
 */
package infographic

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.infographic.InfographicsListPresenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun collectUnfinishedBooks(
    presenter: InfographicsListPresenter,
    scope: CoroutineScope,
) {
    flow {
        emit(presenter.bookRepository.getAllBooks().filterTo(ArrayList<BookModel>()) { !it.finishedInThePast })
    }
        .flowOn(Dispatchers.Default)
        .catch { it.printStackTrace() }
        .collect { books -> presenter.onBooksLoaded(books) }
}
