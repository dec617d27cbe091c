package com.velrefen.draletra.repositories.bookSearch

import com.velrefen.draletra.models.book.BookCover
import com.velrefen.draletra.models.book.BookModel
import okhttp3.MultipartBody

/**
 * Search and detail calls throw NoSuchElementException("EMPTY_BOOK_LIST") when no provider finds
 * a book.
 */
interface BookSearchRepository {
    suspend fun searchBooks(query: String): List<BookModel>

    suspend fun fetchBookById(id: String): List<BookCover>

    suspend fun uploadBookCover(
        cover: MultipartBody.Part,
        fillerCovers: List<Int>,
    ): List<BookModel>

    suspend fun fetchBookDetails(isbn: String): BookModel
}
