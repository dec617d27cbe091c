/*
 * Holds the online search screen's state as LiveData of UiState; the search itself is run by
 * SearchBooksLambda, which receives this view model and so can reach its internal use case,
 * dispatcher and mutableState.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import kotlinx.coroutines.CoroutineDispatcher

class OnlineSearchFragmentViewModel(
    internal val searchBookUseCase: SearchBookUseCase,
    internal val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Builds a new lambda object on each call and runs it at once.
     */
    suspend fun searchBooks(query: String) = SearchBooksLambda(this, query)()

    internal val mutableState: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = mutableState

    sealed class UiState {
        data object Loading : UiState()
        data object Error : UiState()
        data object EmptyList : UiState()
        data class BooksFound(val books: List<BookModel>) : UiState()
    }
}
