package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations

class SharedViewModel : ViewModel() {

    val pendingBooks = ArrayList<BookModel>()

    val selectedBooks = ArrayList<BookModel>()

    /** The annotations of the imported Kindle books, saved with them. */
    val searchResults = ArrayList<KindleLibraryBookAnnotations>()

    /**
     * Replaces the previous selection with a copy of books; an empty list clears it.
     */
    fun setSelectedBooks(books: List<BookModel>) {
        selectedBooks.clear()
        selectedBooks.addAll(books)
    }
}
