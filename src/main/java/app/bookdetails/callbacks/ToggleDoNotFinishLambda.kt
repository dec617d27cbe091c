/*
 * Flips the book's do-not-finish flag, saves it and rebuilds its collections, then reloads the
 * presenter's current book by its local id.
 */
package app.bookdetails.callbacks

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import util.BookListUtils.SpineFileCollector

class ToggleDoNotFinishLambda(private val model: BookModel, private val presenter: BookDetailPresenter) {
    suspend fun invoke() {
        // This is a toggle, so two calls restore the original value.
        model.doNotFinish = !model.doNotFinish
        presenter.persistBook(model)
        val result = SpineFileCollector(model)
        val collectionNames = presenter.buildCollectionNames()
        presenter.addBookToCollectionUseCase.createCollections(result, collectionNames)
        presenter.refreshBook(presenter.getCurrentBook?.localId, true)
    }
}
