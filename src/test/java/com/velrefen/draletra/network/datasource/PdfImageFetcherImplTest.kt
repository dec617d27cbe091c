/*
 * Checks PdfImageFetcherImpl on both PdfImageSource kinds: a Url is downloaded from a loopback
 * HttpServer and a failed download gives null, while Bytes are handed back as given.
 */
package com.velrefen.draletra.network.datasource

import com.sun.net.httpserver.HttpServer
import com.velrefen.draletra.network.entities.PdfImageSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PdfImageFetcherImplTest {
    @Test
    fun urlImagesAreDownloadedAndFailuresGiveNull() = runBlocking {
        // Four fixed bytes form the response body; only their equality is checked.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val ok = exchange.requestURI.path == "/cover.png"
            // A length of -1 tells HttpServer there is no body, so the 404 is sent empty.
            exchange.sendResponseHeaders(if (ok) 200 else 404, if (ok) png.size.toLong() else -1)
            exchange.responseBody.use { if (ok) it.write(png) }
        }
        server.start()
        try {
            val fetcher = PdfImageFetcherImpl()
            val base = "http://127.0.0.1:${server.address.port}"
            assertArrayEquals(png, fetcher.fetchImage(PdfImageSource.Url("$base/cover.png")))
            assertNull(fetcher.fetchImage(PdfImageSource.Url("$base/missing.png")))
            assertArrayEquals(png, fetcher.fetchImage(PdfImageSource.Bytes(png)))
        } finally {
            server.stop(0)
        }
    }
}
