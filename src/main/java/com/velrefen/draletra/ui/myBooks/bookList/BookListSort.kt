package com.velrefen.draletra.ui.myBooks.bookList

import com.velrefen.draletra.models.book.BookModel

/**
 * The book list's sort order (written from its callers: the default ADD_DATE and sort()).
 */
enum class BookListSort {
    /** Most recently added first; books without a creation date last. */
    ADD_DATE;

    fun sort(books: List<BookModel>): List<BookModel> = when (this) {
        ADD_DATE -> books.sortedByDescending { it.creationDate ?: Long.MIN_VALUE }
    }
}
