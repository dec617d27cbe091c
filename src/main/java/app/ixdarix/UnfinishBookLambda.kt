/*
 * Marks a book as not finished, clearing both ratings and dalmeFenInLong, then passes it in a
 * one-item list to the use case's collection step.
 */
package app.ixdarix

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.UnfinishBookUseCase
import collections.ListUtils

suspend fun unfinishBook(bookModel: BookModel, useCase: UnfinishBookUseCase, names: CollectionData.Names) {
    // The caller's model is changed in place; no copy is made.
    bookModel.isBookFinsihed = false
    bookModel.rating = null
    bookModel.ratingFloat = null
    bookModel.dalmeFenInLong = null

    val bookList = ListUtils.bookListOf(bookModel)
    useCase.addBookToCollectionUseCase.createCollections(bookList, names)
}
