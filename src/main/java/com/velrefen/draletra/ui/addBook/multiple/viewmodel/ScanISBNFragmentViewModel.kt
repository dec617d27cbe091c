/*
 * Looks up a scanned ISBN one at a time: searchIsbn starts a single coroutine in viewModelScope on
 * the injected dispatcher, which runs SearchIsbnLambda to publish UiState through mutableState.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScanISBNFragmentViewModel(
    internal val searchISBNUseCase: SearchISBNUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    internal val mutableState: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = mutableState

    internal var job: Job? = null

    sealed class UiState {
        data object Loading : UiState()
        data object InvalidISBN : UiState()
        data object BookNotFound : UiState()
        data class BookFound(val bookModel: BookModel) : UiState()
    }

    fun searchIsbn(isbn: String) {
        // While job is non-null every further call is ignored, so repeated scans cannot start
        // parallel lookups.
        if (job == null) {
            // LAZY start assigns job before the body runs, so the lambda already sees it set.
            job = viewModelScope.launch(dispatcher, CoroutineStart.LAZY) {
                SearchIsbnLambda(this@ScanISBNFragmentViewModel, isbn)()
            }
            job?.start()
        }
    }
}
