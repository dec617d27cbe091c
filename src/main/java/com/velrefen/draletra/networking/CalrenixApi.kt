package com.velrefen.draletra.networking

import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.network.entities.CalrenixResponse

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * getDebugCalrenix differs only by the fixed is_test=true query. Both return Response, so a
 * non-2xx code does not throw.
 */
interface CalrenixApi {

    /**
     * This will request the active test calrenix
     *
     * - Returns: the network response
     */
    @GET("calrenix/get-active?is_test=true")
    suspend fun getDebugCalrenix(): Response<CalrenixResponse>

    /**
     * This will request the active calrenix
     *
     * - Returns: the network response
     */
    @GET("calrenix/get-active")
    suspend fun getCalrenix(): Response<CalrenixResponse>

    /**
     * Each argument is a prebuilt MultipartBody.Part, so its form field name comes from the
     * caller, not the annotation.
     */
    @Multipart
    @POST("add-subscriber")
    suspend fun registerUser(
        @Part idCalrenix: MultipartBody.Part,
        @Part isPro: MultipartBody.Part,
        @Part updatedPro: MultipartBody.Part,
        @Part email: MultipartBody.Part,
        @Part isAndroid: MultipartBody.Part,
        @Part reportFile: MultipartBody.Part
    ): Response<CalrenixRegisterUserModel>
}
