/*
 * Retrofit interface for Google volume search and custom image search. Both paths are resolved
 * against one base URL, so that URL must serve books/v1 and customsearch/v1.
 */
package com.velrefen.draletra.network

import com.velrefen.draletra.models.googleBook.GoogleBookResponse
import com.velrefen.draletra.network.entities.cover.cover.GoogleBookCoversDto
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleBooksApi {
    /**
     * A null query drops the q parameter from the URL.
     */
    @GET("books/v1/volumes")
    suspend fun searchVolumes(@Query("q") query: String?): GoogleBookResponse

    @GET("books/v1/volumes")
    suspend fun searchVolumesByIsbn(@Query("q") isbn: String): GoogleBookResponse

    /**
     * Every parameter is required, and startPos with numberOfBooks selects the window of results.
     */
    @GET("customsearch/v1")
    suspend fun searchCustomCovers(
        @Query("q") query: String,
        @Query("cx") cx: String,
        @Query("num") numberOfBooks: Int,
        @Query("imgSize") imageSize: String,
        @Query("safe") safe: String,
        @Query("searchType") searchType: String,
        @Query("start") startPos: Int,
        @Query("key") key: String,
    ): GoogleBookCoversDto

}
