/*
 * Declares the Retrofit endpoint that posts one catalog book as a multipart request: text metadata
 * fields plus optional cover and spine image parts.
 */
package com.velrefen.draletra.book_catalog.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface CatalogBookApi {
    /**
     * Retrofit leaves a null cover or spine part out of the request, and the reply body is parsed
     * into CatalogSubmissionResponse.
     */
    @Multipart
    @POST("add-book")
    suspend fun submitBook(
        @PartMap metadata: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part cover: MultipartBody.Part?,
        @Part spine: MultipartBody.Part?,
    ): Response<CatalogSubmissionResponse>
}
