/*
 * Shared state for adding several books: an observable book list, a pending list, a change flag
 * and a returned search result.
 */
package com.velrefen.draletra.ui.sharedViewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase

class SharedAddMultipleBooksViewModel(
    private val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    private val application: Application,
) : ViewModel() {
    var hasPendingChanges: Boolean = false
    val mutableBooks: MutableLiveData<MutableList<BookModel>> = MutableLiveData(ArrayList())
    val books: LiveData<MutableList<BookModel>> = mutableBooks
    val pendingBooks: MutableList<BookModel> = ArrayList()
    // The search result OnlineSearchFragment hands to the book info screen.
    val mutableReturnedBook: MutableLiveData<BookModel> = MutableLiveData()

    /**
     * Appends to the list held in mutableBooks and gives a blank author a placeholder. It then
     * posts that same list instance, so observers see the change, including when called from a
     * background thread.
     */
    fun addBook(bookModel: BookModel) {
        val liveData: MutableList<BookModel>? = this.mutableBooks.value
        if (liveData != null) {
            liveData.add(bookModel)
        }

        // The placeholder is set after the add; it still shows in the list because the list holds
        // this same object.
        if (bookModel.author.isNullOrBlank()) {
            bookModel.author = "Missing author"
        }

        if (liveData != null) {
            this.mutableBooks.postValue(liveData)
        }
    }
}
