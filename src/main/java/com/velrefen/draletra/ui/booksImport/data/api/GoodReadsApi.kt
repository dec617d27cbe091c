/*
 * Retrofit interface for Goodreads calls, resolved against the Retrofit instance's base URL. It
 * covers paged reviews on one shelf, a user's shelf list, and the authenticated user.
 */
package com.velrefen.draletra.ui.booksImport.data.api

import com.velrefen.draletra.ui.booksImport.data.entities.GoodreadsBooksResponse
import com.velrefen.draletra.ui.booksImport.data.entities.GoodreadsShelvesResponse
import com.velrefen.draletra.ui.booksImport.data.entities.GoodreadsUserResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GoodReadsApi {

  /**
   * The fixed v=2 query stays in the path, and Retrofit appends id, shelf, page and per_page after
   * it.
   */
  @GET("review/list.xml?v=2")
  suspend fun getReviews(
    @Query("id") userId: String,
    @Query("shelf") shelf: String,
    @Query("page") page: Int,
    @Query("per_page") perPage: Int,
  ): Response<GoodreadsBooksResponse>

  @GET("shelf/list.xml")
  suspend fun getShelves(
    @Query("user_id") userId: String
  ): Response<GoodreadsShelvesResponse>

  /**
   * Returns the body directly, so Retrofit throws on a non-2xx reply instead of handing back a
   * Response.
   */
  @GET("api/auth_user")
  suspend fun getAuthUser(): GoodreadsUserResponse?

}
