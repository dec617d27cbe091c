/*
 * Saves a list of books to a collection on the IO dispatcher and reports progress through `state`.
 * A call posts Loading, then Success with the same list if `addBooks` returns, or Error if it
 * throws. Callers observe `state`, and the writable `mutableState` stays private.
 */
package com.velrefen.draletra.ui.booksImport.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase

import kotlinx.coroutines.launch

class GoodReadsAddedBooksViewModel(private val addBookToCollectionUseCase: AddBookToCollectionUseCase) :
    ViewModel() {

    private val mutableState = MutableLiveData<AddedBooksFragmentViewModel.SaveBooksState>()
    val state: LiveData<AddedBooksFragmentViewModel.SaveBooksState> = mutableState

    fun saveBooks(books: List<Any>, names: CollectionData.Names) {
        // `postValue` is used instead of `setValue` because this block runs off the main thread. A
        // new call launches another coroutine, and observers may receive only the latest posted
        // value.
        viewModelScope.launch(DispatchersProvider.io()) {
            mutableState.postValue(AddedBooksFragmentViewModel.SaveBooksState.Loading)
            try {
                addBookToCollectionUseCase.addBooks(books, names)
                // Success carries the same list that was passed in, so the observer knows which
                // books were saved.
                mutableState.postValue(AddedBooksFragmentViewModel.SaveBooksState.Success(books))
            } catch (e: Exception) {
                // A failed save ends in Error, which stops the dialog's loading.
                mutableState.postValue(AddedBooksFragmentViewModel.SaveBooksState.Error)
            }
        }
    }
}
