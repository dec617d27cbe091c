/*
 * Flips a book's do-not-finish flag, then passes the spine files collected from the updated book,
 * with the given names, to the use case's createCollections.
 */
package app.ixdarix

import util.BookListUtils
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.BookDoNotFinishUseCase

class ToggleDoNotFinish(
    private val book: BookModel,
    private val useCase: BookDoNotFinishUseCase,
    private val names: CollectionData.Names
) {
    suspend fun run() {
        book.doNotFinish = !book.doNotFinish

        val spineBooks = BookListUtils.collectSpineFiles(book)

        useCase.addBookToCollection.createCollections(spineBooks, names)
    }
}
