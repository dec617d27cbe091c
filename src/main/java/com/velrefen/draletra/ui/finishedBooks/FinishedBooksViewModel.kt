/*
 * Loads the finished books and the active store costume for the finished-books screen.
 * Construction launches both loads at once on the injected dispatcher. Each load posts its result
 * into one LiveData, so observers see the costume and book states as separate updates in whatever
 * order they finish.
 */
package com.velrefen.draletra.ui.finishedBooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FinishedBooksViewModel(
    private val storeRepository: StoreRepository,
    private val bookRepository: BookRepository,
    private val ioDispatcher: CoroutineDispatcher,
): ViewModel() {

    private val stateLiveData = MutableLiveData<FinishedBooksState>()
    val state: LiveData<FinishedBooksState> = stateLiveData

    init {
        loadCostume()
        loadBooks()
    }

    private fun loadCostume() {
        viewModelScope.launch(ioDispatcher) {
            // A missing active costume makes the !! throw; it is recorded in Crashlytics and no
            // costume state is posted, so the icon keeps whatever it had.
            try {
                stateLiveData.postValue(
                    FinishedBooksState.CostumeFound(storeRepository.getActiveCostume()!!)
                )
            } catch (e:Throwable) {
                    Firebase.crashlytics.recordException(e)
            }
        }
    }

    private fun loadBooks() {
        viewModelScope.launch(ioDispatcher) {
            val books = bookRepository.getFinishedBooks()

            // An empty list maps to Empty so the screen shows its placeholder instead of an empty
            // grid.
            if (books.isEmpty()) stateLiveData.postValue(FinishedBooksState.Empty) else stateLiveData.postValue(
                FinishedBooksState.BooksFound(books))
        }
    }

    sealed class FinishedBooksState {
        object Empty: FinishedBooksState()
        data class CostumeFound(val costume: StoreBlooCostumeModel): FinishedBooksState()
        data class BooksFound(val books: List<BookModel>): FinishedBooksState()
    }
}
