/*
 * Builds a Retrofit implementation of any API interface from one recipe: Gson conversion, RxJava2
 * call adaptation, 80-second timeouts, a network inspection interceptor, body logging outside
 * release builds, and a fixed header map stamped on every request. Callers choose one of the two
 * companion header maps per base URL, with the Google map as the default. Each call builds a fresh
 * client, so instances share nothing.
 */
package com.velrefen.draletra.networking

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.BuildConfig

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory {

    companion object {

        val draletraReqHeaders = mapOf(
            "Authorization" to "Bearer YOUR_API_TOKEN",
            "Content-Type" to "multipart/form-data",
            "Accept" to "application/json"
        )

        val googleReqHeaders = mapOf(
            "X-Android-Package" to "com.twodoor.draletra",
            "X-Android-Cert" to DraletraApp.certificate
        )
    }

    /**
     * Inline with reified T is what lets T::class.java name the interface requested at the call
     * site.
     */
    inline fun <reified T> createInstance(
        baseUrl: String,
        headers: Map<String, String> = googleReqHeaders
    ): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())

        val okHttpClient = OkHttpClient.Builder()

        // Any build type other than release gets body logging, with Authorization redacted from
        // the output.
        if (BuildConfig.BUILD_TYPE != "release") {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            logging.redactHeader("Authorization")
            okHttpClient.addInterceptor(logging)
        }

        //Add stetho it is available in Debug and Release builds
        okHttpClient.addNetworkInterceptor(StethoInterceptor())
            .readTimeout(80, TimeUnit.SECONDS)
            .connectTimeout(80, TimeUnit.SECONDS)

        // Added after logging, so the logged request does not yet carry these headers.
        okHttpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val ongoing = chain.request().newBuilder()

                headers.forEach {
                    // addHeader appends rather than replaces, so a header already set gets a
                    // second value.
                    ongoing.addHeader(it.key, it.value)
                }

                return chain.proceed(ongoing.build())
            }
        })

        val instance = retrofit
            .client(okHttpClient.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return instance.create(T::class.java)
    }
}
