/*
 * Retrofit declarations for the Goodreads shelf, book list and signed-in user endpoints, with each
 * path resolved against the client's base URL.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.api

import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsBooksResponse
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsShelvesResponse
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GoodReadsApi {
    /**
     * Fetches one page of one shelf, with v=2 sent on every call; the Response wrapper leaves the
     * HTTP status check to the caller.
     */
    @GET("review/list.xml?v=2")
    suspend fun listBooksOnShelf(
        @Query("id") userId: String,
        @Query("shelf") shelf: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): Response<GoodreadsBooksResponse>

    @GET("shelf/list.xml")
    suspend fun listShelves(
        @Query("user_id") userId: String,
    ): Response<GoodreadsShelvesResponse>

    /**
     * Because this returns the body type directly, a non-2xx reply throws HttpException instead of
     * returning.
     */
    @GET("api/auth_user")
    suspend fun getAuthenticatedUser(): GoodreadsUserResponse
}
