package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.network.entities.PdfImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfImageFetcherImpl : PdfImageFetcher {
    /**
     * Created on the first URL fetch only; inline byte sources never create it.
     */
    private val httpClient by lazy { createHttpClient() }

    override suspend fun fetchImage(source: PdfImageSource): ByteArray = when (source) {
        is PdfImageSource.Bytes -> source.bytes
        is PdfImageSource.Url -> withContext(Dispatchers.IO) {
            downloadImage(source, httpClient)
        }
    }
}
