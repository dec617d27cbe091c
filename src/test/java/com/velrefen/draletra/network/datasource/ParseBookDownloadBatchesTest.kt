package com.velrefen.draletra.network.datasource

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.parse.ParseObject
import com.parse.ParseUser
import com.sun.net.httpserver.HttpServer
import com.twodoor.draletra.R
import com.velrefen.draletra.models.parse.ThoughtParse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The served Parse SDK (1.17.3) against a loopback server that answers like Parse Server's REST API. */
@RunWith(RobolectricTestRunner::class)
class ParseBookDownloadBatchesTest {
    private lateinit var server: HttpServer
    private val queries = mutableListOf<String>()

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app has initialised Parse from its settings: the server answers at the address they name.
        val address = Uri.parse(app.getString(R.string.parse_server_url))
        server = HttpServer.create(InetSocketAddress(address.host, address.port), 0)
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
        ParseObject.registerSubclass(ThoughtParse::class.java)
        ParseUser.become("r:t1")
    }

    @After
    fun stop() {
        ParseUser.logOut()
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
