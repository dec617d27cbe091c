/*
 * Saves book progress on the presenter with zero numbers and both flags false.
 */
package app.bookdetails.callbacks

import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter

class SaveBookResumeContinuation(private val presenter: BookDetailPresenter) {
    suspend fun invoke() {
        presenter.saveBookProgress(0, 0L, 0L, false, false)
    }
}
