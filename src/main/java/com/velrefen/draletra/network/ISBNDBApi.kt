/*
 * Retrofit interface for ISBNdb keyword search, paged by page and pageSize, and for single-book
 * lookup by ISBN.
 */
package com.velrefen.draletra.network

import com.velrefen.draletra.network.entities.isbnDB.ISBNDBBookSearchDto
import com.velrefen.draletra.network.entities.isbnDB.ISBNDBISBNSearchDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ISBNDBApi {
    /**
     * The query is placed in the URL path, so Retrofit percent-encodes its spaces and reserved
     * characters.
     */
    @GET("books/{query}")
    suspend fun searchBooks(
        @Path("query") query: String, @Query("shouldMatchAll") shouldMatchAll: Boolean,
        @Query("page") page: Int, @Query("pageSize") results: Int
    ): ISBNDBBookSearchDto

    @GET("book/{isbn}")
    suspend fun getBookByIsbn(@Path("isbn") isbn: String): ISBNDBISBNSearchDto

    /**
     * The empty companion lets extension functions be declared on ISBNDBApi.Companion.
     */
    companion object {}
}
