package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase

class AddedBooksFragmentViewModel(
    private val saveBooksUseCase: SaveBooksUseCase
) : ViewModel() {

    /**
     * Only this ViewModel writes the state; observers get the read-only LiveData.
     */
    private val mutableState: MutableLiveData<SaveBooksState> = MutableLiveData()
    val state: LiveData<SaveBooksState> = mutableState

    sealed class SaveBooksState {
        data object Loading : SaveBooksState()
        /**
         * Holds the full list, the unsaved subset and the cover URIs together.
         */
        data class ShowProDialog(
            val books: List<BookModel.Mutable>,
            val booksNotSaved: List<BookModel.Mutable>,
            val bookCovers: ArrayList<Uri?>
        ) : SaveBooksState()

        data class Success(val books: List<BookModel>) : SaveBooksState()
        data object Error : SaveBooksState()
    }
}
