/*
 * Declares the Retrofit endpoints of the Draletra backend for book search, ISBN lookup, subscriber
 * registration, recommended lists, code redemption, active Calrenix lookup and CSV import. Methods
 * returning Response<T> give the caller the HTTP status and error body. Methods returning the body
 * directly throw on a non-2xx reply.
 */
package com.velrefen.draletra.network

import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.network.entities.DraletraBooksResponse
import com.velrefen.draletra.network.entities.DraletraCSVBooksResponse
import com.velrefen.draletra.network.entities.DraletraRecommendedBooksResponse
import com.velrefen.draletra.network.entities.DraletraRedeemCodeBody
import com.velrefen.draletra.network.entities.DraletraRedeemCodeResponse
import com.velrefen.draletra.network.entities.CalrenixResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface DraletraAPI {
    @GET("book/search/{keyword}")
    suspend fun searchBooks(@Path("keyword") keyword: String): DraletraBooksResponse

    @GET("book/search/isbn/{isbn}")
    suspend fun searchBookByIsbn(@Path("isbn") isbn: String): DraletraBooksResponse

    /**
     * Each field is sent as its own multipart part. A null reportFile is left out of the request
     * body instead of being sent empty.
     */
    @Multipart
    @POST("add-subscriber")
    suspend fun addSubscriber(
        @Part idCalrenix: MultipartBody.Part,
        @Part isPro: MultipartBody.Part,
        @Part updatedPro: MultipartBody.Part,
        @Part email: MultipartBody.Part,
        @Part isAndroid: MultipartBody.Part,
        @Part reportFile: MultipartBody.Part?,
    ): Response<CalrenixRegisterUserModel>

    @GET("list/get/{id}")
    suspend fun getRecommendedBooks(@Path("id") id: Int): Response<DraletraRecommendedBooksResponse>

    /**
     * The Response wrapper lets the caller tell a rejected code, sent as an error status, from a
     * successful redemption.
     */
    @POST("reward-codes/redeem")
    suspend fun redeemCode(@Body redeemCode: DraletraRedeemCodeBody): Response<DraletraRedeemCodeResponse>

    @GET("calrenix/get-active")
    suspend fun getActiveCalrenix(): Response<CalrenixResponse>

    /**
     * The CSV goes up as a single multipart part, and the parsed book list comes back as the body.
     */
    @Multipart
    @POST("process-import")
    suspend fun processImport(@Part csv: MultipartBody.Part): DraletraCSVBooksResponse
}
