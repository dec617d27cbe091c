/*
 * Returns inline image bytes unchanged, or downloads a URL source on the IO dispatcher through one
 * OkHttp client built on first use.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.network.entities.PdfImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal class PdfImageFetcherImpl : PdfImageFetcher {
    /**
     * Built at the first URL fetch and then reused for every later one.
     */
    internal val httpClient by lazy { createHttpClient() }

    override suspend fun fetchImage(source: PdfImageSource): ByteArray? = when (source) {
        is PdfImageSource.Bytes -> source.bytes
        is PdfImageSource.Url -> withContext(Dispatchers.IO) {
            downloadImage(source, httpClient)
        }
    }

    private fun createHttpClient(): OkHttpClient = OkHttpClient()

    /**
     * Any failure, including a non-2xx response, yields null (as sync.PdfImageFetchTask does).
     */
    private fun downloadImage(source: PdfImageSource.Url, client: OkHttpClient): ByteArray? = try {
        val request = Request.Builder().url(source.url).build()
        // use closes the response, and its body, on every path.
        client.newCall(request).execute().use { resp ->
            if (resp.isSuccessful) resp.body?.bytes() else null
        }
    } catch (e: Exception) { null }
}
