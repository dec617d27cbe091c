/*
 * OkHttp interceptor that stamps a fixed header map onto every outgoing request before passing it
 * down the chain.
 */
package com.velrefen.draletra.network

import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder().apply {
            headers.forEach {
                // addHeader appends, so a header already on the request ends up with two values.
                addHeader(it.key, it.value)
            }
        }.build()
        return chain.proceed(request)
    }
}
