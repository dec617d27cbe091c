/*
 * Wraps the book, unchanged, in a one-item list and passes it with the given names to the use
 * case's collection step.
 */
package app.ixdarix

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.RestartBookUseCase
import collections.ListUtils

suspend fun restartBook(useCase: RestartBookUseCase, book: BookModel, names: CollectionData.Names) {
    val bookList = ListUtils.bookListOf(book)
    useCase.addBookToCollection.createCollections(bookList, names)
}
