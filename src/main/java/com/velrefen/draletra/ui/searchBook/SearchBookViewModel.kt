/*
 * Runs a book search through the injected use case and exposes the outcome as a LiveData stream of
 * BookResponse states. search posts Loading first, then launches a coroutine in viewModelScope
 * that posts one of three results: Success with the returned list, Empty when the thrown error's
 * message is the marker string, or Error for any other throwable.
 */
package com.velrefen.draletra.ui.searchBook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import kotlinx.coroutines.launch

class SearchBookViewModel(
    private val searchBookUseCase: SearchBookUseCase
) : ViewModel() {

    sealed class BookResponse {
        object Loading : BookResponse()
        object Empty : BookResponse()
        object Error : BookResponse()
        data class Success(val books: List<BookModel>) : BookResponse()
    }

    /**
     * Only this class posts to the backing LiveData, and observers get the read-only results view
     * of it.
     */
    private val mutableResults = MutableLiveData<BookResponse>()
    val results: LiveData<BookResponse> = mutableResults

    fun search(query: String) {
        mutableResults.postValue(BookResponse.Loading)
        viewModelScope.launch {
            try {
                val books = searchBookUseCase(query)
                mutableResults.postValue(BookResponse.Success(books))
            } catch (error: Throwable) {
                // An empty result is reported by the use case through the exception message
                if (error.message == "EMPTY_BOOK_LIST") {
                    mutableResults.postValue(BookResponse.Empty)
                } else {
                    mutableResults.postValue(BookResponse.Error)
                }
            }
        }
    }
}
