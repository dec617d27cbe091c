package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations

class SharedViewModel : ViewModel() {

    // The add-books screen's unsaved books, or the calendar day's detail rows (ReadingSessionsDayDetailsViewItem) for its day sheet.
    val pendingBooks = ArrayList<Any>()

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
