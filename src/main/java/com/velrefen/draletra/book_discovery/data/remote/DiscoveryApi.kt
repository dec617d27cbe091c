/*
 * Retrofit endpoints, relative to the client's base URL, for fetching lists with their books, one
 * list by id, and spines for posted books. Each returns a Response wrapper, so callers read
 * non-2xx status codes instead of catching HttpException.
 */
package com.velrefen.draletra.book_discovery.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DiscoveryApi {
    @GET("list/lists-with-books")
    suspend fun fetchListsWithBooks(): Response<DiscoveryCatalogResponseDto>

    @GET("list/get/{id}")
    suspend fun fetchList(@Path("id") id: Long): Response<DiscoveryListResponseDto>

    @POST("book/spines")
    suspend fun fetchSpines(
        @Body request: DiscoverySpineRequestDto
    ): Response<DiscoverySpineResponseDto>
}
