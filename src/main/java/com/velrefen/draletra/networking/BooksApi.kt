package com.velrefen.draletra.networking

import com.velrefen.draletra.network.entities.cover.cover.GoogleBookCoversDto
import com.velrefen.draletra.models.definition.OxfordResponse
import com.velrefen.draletra.models.googleBook.GoogleBookResponse

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Flowable methods wrap results in Response, so HTTP error codes arrive as values. The suspend
 * methods return the body and throw HttpException on a non-2xx code. The q value is sent as given,
 * so any search prefix must already be in it. getDefinition sends credentials as per-call headers,
 * and locale and word are path-encoded. getCoverList's start is one-based, so with num 10 the
 * second page uses start 11.
 */
interface BooksApi {

    /**
     * This will request a list of books
     *
     * - Parameter isbn: The ISBN of the book
     *
     * - Returns: call observable for the network task
     */
    @GET("books/v1/volumes")
    fun getBookForIsbn(
        @Query("q") isbn: String
    ): Flowable<Response<GoogleBookResponse>>

    /**
     * This will request a list of books
     *
     * - Parameter query: The name of the book
     *
     * - Returns: call observable for the network task
     */
    @GET("books/v1/volumes")
    fun searchBook(
        @Query("q") query: String
    ): Flowable<Response<GoogleBookResponse>>

    /**
     * This will request a list of books
     *
     * - Parameter isbn: The ISBN of the book
     *
     * - Returns: the search response
     */
    @GET("books/v1/volumes")
    suspend fun searchBookByISBN(
        @Query("q") isbn: String
    ): GoogleBookResponse

    /**
     * This will request a list of books
     *
     * - Parameter query: The search keyword
     *
     * - Returns: the search response
     */
    @GET("books/v1/volumes")
    suspend fun searchBookByKeyword(
        @Query("q") query: String
    ): GoogleBookResponse

    /**
     * This will request the definition of a word
     * - parameter locale: the language of the definition
     * - parameter word: the word you want a definition for
     *
     * - Returns: call observable for the network task
     */
    @GET("{locale}/{word}")
    fun getDefinition(
        @Header("app_id") appId: String,
        @Header("app_key") apikey: String,
        @Path("locale") locale: String,
        @Path("word") word: String
    ): Flowable<Response<OxfordResponse>>

    /**
     * This will request a list of cover images for a given search parameter
     *
     * - Parameter query: The name of the book
     *
     * - Returns: call observable for the network task
     */
    @GET("customsearch/v1")
    fun getCoverList(
        @Query("q") query: String,
        @Query("cx") cx: String = "YOUR_SEARCH_ENGINE_ID",
        @Query("num") numberOfBooks: Int = 10,
        @Query("imgSize") imageSize: String = "large",
        @Query("safe") safe: String = "high",
        @Query("searchType") searchType: String = "image",
        @Query("start") startPos: Int,
        @Query("key") key: String
    ): Flowable<Response<GoogleBookCoversDto>>
}
