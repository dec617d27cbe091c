package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel

class SharedViewModel : ViewModel() {

    val pendingBooks = ArrayList<BookModel>()

    val selectedBooks = ArrayList<BookModel>()

    val searchResults = ArrayList<BookModel>()

    /**
     * Replaces the previous selection with a copy of books; an empty list clears it.
     */
    fun setSelectedBooks(books: List<BookModel>) {
        selectedBooks.clear()
        selectedBooks.addAll(books)
    }
}
