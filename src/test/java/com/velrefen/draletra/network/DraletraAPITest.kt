/*
 * Runs the DraletraAPI Retrofit interface against a JDK HttpServer on a loopback port, recording
 * each request's raw path and Authorization header in seen. The handler answers 200 with one book
 * only for keyword search paths and 404 for everything else, including the isbn search, so the
 * tests can check both parsing and error handling.
 */
package com.velrefen.draletra.network

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

/**
 * The app's REST client against a loopback server standing where api.readingapp.example is.
 * Robolectric, because kotlinx.coroutines probes android.os.Build, which fails outside the sandbox.
 */
@RunWith(RobolectricTestRunner::class)
class DraletraAPITest {
    private lateinit var server: HttpServer
    private val seen = mutableListOf<String>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port; the base URL reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The context matches every path under /api/v1/, so unknown endpoints are still recorded
        // and answered.
        server.createContext("/api/v1/") { exchange ->
            seen += exchange.requestURI.rawPath + " " + exchange.requestHeaders.getFirst("Authorization")
            val (code, body) = when {
                // The isbn path shares the search prefix, so it is excluded explicitly and falls
                // through to 404.
                exchange.requestURI.rawPath.startsWith("/api/v1/book/search/") &&
                    !exchange.requestURI.rawPath.startsWith("/api/v1/book/search/isbn/") ->
                    200 to """{"message":"ok","data":[{"author":"J. R. R. Tolkien","cover":"c.jpg","id":7,"pages":"310","title":"The Hobbit","isbn":"9780261102217"}]}"""
                else -> 404 to """{"message":"not found"}"""
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Each call builds a fresh client; HeadersInterceptor is expected to add the given header to
     * every request.
     */
    private fun api(): DraletraAPI = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/api/v1/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor(HeadersInterceptor(mapOf("Authorization" to "Bearer t"))).build())
        .build()
        .create(DraletraAPI::class.java)

    @Test
    fun bookSearchSendsTheKeywordInThePathAndParsesTheBooks() = runBlocking {
        val response = api().searchBooks("the hobbit")

        // The space in the keyword arrives percent-encoded as %20, together with the interceptor's
        // token.
        assertEquals("/api/v1/book/search/the%20hobbit Bearer t", seen.single())
        val book = response.books.single()
        assertEquals("The Hobbit", book.title)
        assertEquals("310", book.pages)
        assertEquals(7, book.id)
    }

    @Test
    fun errorCodesThrowForBodyCallsAndArriveAsValuesForResponseCalls() = runBlocking {
        // A call returning a Retrofit Response yields the 404 as a value; one returning the body
        // directly throws HttpException instead.
        val recommended = api().getRecommendedBooks(3)
        assertFalse(recommended.isSuccessful)
        assertEquals(404, recommended.code())

        try {
            // fail throws an AssertionError, which the HttpException catch does not swallow.
            api().searchBookByIsbn("123").also { fail("expected HttpException, got $it") }
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        assertEquals("/api/v1/book/search/isbn/123 Bearer t", seen.last())
    }
}
