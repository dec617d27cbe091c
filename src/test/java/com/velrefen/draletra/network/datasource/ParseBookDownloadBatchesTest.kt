package com.velrefen.draletra.network.datasource

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseUser
import com.sun.net.httpserver.HttpServer
import com.velrefen.draletra.models.parse.ThoughtParse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The served Parse SDK (1.17.3) against a loopback server that answers like Parse Server's REST API. */
@RunWith(RobolectricTestRunner::class)
class ParseBookDownloadBatchesTest {
    private lateinit var server: HttpServer
    private val queries = mutableListOf<String>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/parse/") { exchange ->
            val path = exchange.requestURI.rawPath
            val body = when {
                path.endsWith("/users/me") -> """{"objectId":"u1","username":"reader","sessionToken":"r:t1"}"""
                path.contains("/classes/ThoughtV2") -> {
                    val query = URLDecoder.decode(exchange.requestURI.rawQuery ?: exchange.requestBody.readBytes().decodeToString(), "UTF-8")
                    queries += query
                    // First page: 300 rows (a full page), every other one readable by u1; second page: 2 rows.
                    val firstPage = !query.contains("\$gt")
                    val rows = if (firstPage) (1..300) else (301..302)
                    rows.joinToString(",", """{"results":[""", "]}") { i ->
                        val acl = if (i % 2 == 0) """{"u1":{"read":true}}""" else """{"u2":{"read":true}}"""
                        """{"objectId":"t%04d","bookId":"b1","ACL":$acl}""".format(i)
                    }
                }
                else -> "{}"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Parse sends the app's version name in a header; the test manifest declares none.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ParseObject.registerSubclass(ThoughtParse::class.java)
        Parse.initialize(
            Parse.Configuration.Builder(app)
                .applicationId("draletra-test")
                .clientKey("client-key")
                .server("http://127.0.0.1:${server.address.port}/parse/")
                // ParseQuery.fromNetwork() refuses to run without the local datastore.
                .enableLocalDataStore()
                .build()
        )
        ParseUser.become("r:t1")
    }

    @After
    fun stop() {
        server.stop(0)
    }

    @Test
    fun pagesByObjectIdAndKeepsOnlyObjectsTheUserMayRead() = runBlocking {
        val thoughts = queryObjectsByBookIds(ThoughtParse::class.java, listOf("b1"), "u1")

        assertEquals(2, queries.size)
        assertEquals(151, thoughts.size)
        assertEquals("t0302", thoughts.last().objectId)
    }
}
