package com.velrefen.draletra.repositories.bookSearch

import okhttp3.MultipartBody

/**
 * Search, detail and upload calls report failure through Result, while fetchBookById signals a
 * miss with null.
 */
interface BookSearchRepository {
    suspend fun searchBooks(query: String): Result<List<SearchedBook>>

    suspend fun fetchBookById(id: String): SearchedBook?

    suspend fun uploadBookCover(
        part: MultipartBody.Part,
        email: List<String?>,
    ): Result<String?>

    suspend fun fetchBookDetails(isbn: String?): Result<List<SubjectData?>?>
}
