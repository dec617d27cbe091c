/*
 * Guards outgoing OkHttp requests. It throws for any request whose scheme, host or port differs
 * from the configured base URL. Otherwise it sets every configured header on the request and
 * passes it down the chain.
 */
package com.velrefen.draletra.book_discovery.data.remote

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class ConfiguredHostInterceptor(
    private val baseUrl: HttpUrl,
    private val headers: Map<String, String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Headers are only attached to requests aimed at the configured catalog origin
        if (
            request.url.host != baseUrl.host ||
            request.url.port != baseUrl.port ||
            request.url.scheme != baseUrl.scheme
        ) {
            // An IOException subtype lets OkHttp report this as an ordinary call failure rather
            // than an unchecked crash.
            throw CatalogConfigurationException("Discovery catalog access is not configured")
        }

        val builder = request.newBuilder()
        for ((name, value) in headers) {
            builder.header(name, value)
        }
        // This runs after the header loop, so the body's own media type replaces any Content-Type
        // from the configured map. A request with no body, or a body with no type, keeps whatever
        // the loop set.
        request.body?.contentType()?.let { builder.header("Content-Type", it.toString()) }
        return chain.proceed(builder.build())
    }
}
