package app.bookdetails.callbacks

import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter

class PresenterResumeContinuation(private val presenter: BookDetailPresenter) {
    suspend fun invoke() {
        // Saves the book with the argument passed as null.
        presenter.saveBook(null)
    }
}
