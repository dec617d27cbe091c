/*
 * Declares a suspending fetch of image bytes from a PDF image source.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.network.entities.PdfImageSource

internal interface PdfImageFetcher {
    suspend fun fetchImage(source: PdfImageSource): ByteArray?
}
