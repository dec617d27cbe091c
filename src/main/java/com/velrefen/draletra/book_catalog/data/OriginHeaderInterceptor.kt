/*
 * Guards catalog requests in OkHttp. A request whose scheme, host or port differs from the
 * configured origin fails with IOException before reaching the network. A matching request gets
 * the configured headers, an explicit Content-Type copied from its body, and a one-shot body
 * wrapper.
 */
package com.velrefen.draletra.book_catalog.data

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class OriginHeaderInterceptor(
    private val origin: HttpUrl,
    private val headers: Map<String, String>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only scheme, host and port are compared, so any path or query on the same origin passes.
        if (request.url.host != origin.host || request.url.port != origin.port ||
            request.url.scheme != origin.scheme
        ) {
            throw IOException("Catalog upload origin does not match the configured API")
        }

        val requestBuilder = request.newBuilder()
        // header replaces an existing value with the same name rather than adding a second one.
        headers.forEach(requestBuilder::header)
        request.body?.let { body ->
            body.contentType()?.let { contentType ->
                requestBuilder.header("Content-Type", contentType.toString())
            }
            requestBuilder.method(request.method, DelegatingRequestBody(body))
        }

        return chain.proceed(requestBuilder.build())
    }
}
