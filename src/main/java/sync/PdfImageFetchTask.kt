/*
 * Downloads the bytes for a URL-based PDF image source with the fetcher's HTTP client. It returns
 * null on a non-success response, a missing body or any thrown error.
 */
package sync

import com.velrefen.draletra.network.datasource.PdfImageFetcherImpl
import com.velrefen.draletra.network.entities.PdfImageSource
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

internal class PdfImageFetchTask(
    private val scope: CoroutineScope,
    private val source: PdfImageSource,
    private val fetcher: PdfImageFetcherImpl
) {
    suspend fun run(): ByteArray? = try {
        // A source that is not PdfImageSource.Url throws a cast error here, which is caught and
        // yields null.
        val request = Request.Builder().url((source as PdfImageSource.Url).url).build()
        fetcher.httpClient.newCall(request).execute().use { resp ->
            if (resp.isSuccessful) resp.body?.bytes() else null
        }
    } catch (e: Throwable) { null }
}
