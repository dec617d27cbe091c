/*
 * Starts another reading of an existing book: it takes book.copy(book), resets progress, notes,
 * ratings and finish fields on that model, stamps new ids and dates, then files it in collections
 * through the use case and returns it.
 */
package app.ixdarix

import com.velrefen.draletra.currentDate
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import io.realm.RealmList
import collections.ListUtils
import java.util.Date

// Creates a fresh copy of the book with its reading progress reset and adds it to the given collections.
suspend fun readBookAgain(book: BookModel, useCase: ReadBookAgainUseCase, names: CollectionData.Names): BookModel {
    val model = book.copy(book)

    model.currentPage = 0
    model.collectionsId = RealmList()
    model.sessionList = RealmList()
    model.bookState = BookModel.BookState.READING
    model.dalmeFenInLong = null
    model.isBookFinsihed = false
    model.syncDate = 0
    // localId and creationDate each read the current epoch milliseconds separately, so the two can
    // differ slightly.
    model.localId = Date().time.toString()
    // Counts from the source book, so readTimes 2 there gives 3 on the new model.
    model.readTimes = book.readTimes + 1
    model.ratingFloat = null
    model.quoteList = RealmList()
    model.thoughtList = RealmList()
    model.definitionList = RealmList()
    model.creationDate = Date().time
    model.goalReminder = null
    model.rating = null
    model.isBookAbandoned = false
    model.isDeleted = false
    model.syncDate = 0
    model.manualFinishDate = null
    model.doNotFinish = false
    model.bookStartDate = currentDate().toString()
    model.bookStartDateInLong = null
    model.review = null

    // Collections are created only after every field is reset, with the model wrapped as a
    // one-item list.
    val bookList = ListUtils.bookListOf(model)
    useCase.addBookToCollection.createCollections(bookList, names)
    return model
}
