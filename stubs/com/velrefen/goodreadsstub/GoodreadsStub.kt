// Stand-in for goodreads.com, which can't be had: a loopback HTTP server with Goodreads' OAuth 1.0a
// endpoints (oauth/request_token, oauth/authorize, oauth/access_token) and the XML API the import
// reads (api/auth_user, shelf/list.xml, review/list.xml?v=2 with shelf and paging), answering from
// its own data file (library.tsv beside this file). API calls need an OAuth header carrying an
// access token this server issued; others get 401.
package com.velrefen.goodreadsstub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class GoodreadsStub(
    port: Int = 8091,
    dataFile: File = File("stubs/com/velrefen/goodreadsstub/library.tsv"),
) {
    private val rows: List<List<String>> = dataFile.readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split('\t') }
    private val requestTokens = mutableMapOf<String, Boolean>()
    private val accessTokens = mutableSetOf<String>()

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): GoodreadsStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = params(exchange.requestURI.rawQuery)
        val oauth = oauthHeader(exchange.requestHeaders.getFirst("Authorization"))
        when (path) {
            "/oauth/request_token" -> {
                // Unlike OAuth 1.0a, where a request token needs a signed request from a known
                // consumer, this stub gives one to any caller without reading the Authorization
                // header.
                val token = UUID.randomUUID().toString()
                requestTokens[token] = false
                // Each token secret here is just its token reversed.
                send(exchange, 200, "oauth_token=$token&oauth_token_secret=${token.reversed()}&oauth_callback_confirmed=true", "text/plain")
            }
            "/oauth/authorize" -> {
                // The user allows the app at once; the browser is sent back to the app's callback.
                val token = query["oauth_token"]
                if (token == null || token !in requestTokens) return send(exchange, 404, "unknown token", "text/plain")
                requestTokens[token] = true
                exchange.responseHeaders.add("Location", "draletra://oauth-callback/goodreads?oauth_token=$token&authorize=1")
                send(exchange, 302, "", "text/plain")
            }
            "/oauth/access_token" -> {
                val token = oauth["oauth_token"]
                if (token == null || requestTokens.remove(token) != true) return send(exchange, 401, "not authorized", "text/plain")
                val access = UUID.randomUUID().toString()
                accessTokens += access
                send(exchange, 200, "oauth_token=$access&oauth_token_secret=${access.reversed()}", "text/plain")
            }
            else -> {
                // Unlike an OAuth 1.0a server, which checks the signature against the request and
                // token secret, this stub only requires oauth_signature to be present and
                // non-empty.
                if (oauth["oauth_token"] !in accessTokens || oauth["oauth_signature"].isNullOrEmpty()) {
                    return send(exchange, 401, "not authorized", "text/plain")
                }
                when (path) {
                    "/api/auth_user" -> {
                        val user = rows.first { it[0] == "user" }
                        send(exchange, 200, "<GoodreadsResponse><user id=\"${x(user[1])}\"><name>${x(user[2])}</name></user></GoodreadsResponse>")
                    }
                    "/shelf/list.xml" -> send(exchange, 200, "<GoodreadsResponse><shelves>" +
                        rows.filter { it[0] == "shelf" }.joinToString("") { shelfXml(it) } + "</shelves></GoodreadsResponse>")
                    "/review/list.xml" -> {
                        val shelf = query["shelf"]
                        val page = query["page"]?.toIntOrNull() ?: 1
                        val perPage = query["per_page"]?.toIntOrNull() ?: 20
                        val reviews = rows.filter { it[0] == "review" && (shelf == null || shelf == "all" || shelf in it[2].split(',')) }
                            .drop((page - 1) * perPage).take(perPage)
                        send(exchange, 200, "<GoodreadsResponse><reviews>" + reviews.joinToString("") { reviewXml(it) } + "</reviews></GoodreadsResponse>")
                    }
                    else -> send(exchange, 404, "not found", "text/plain")
                }
            }
        }
    }

    private fun shelfXml(row: List<String>) = "<shelf id=\"${x(row[1])}\" name=\"${x(row[2])}\" exclusive=\"${x(row[3])}\" />"

    private fun reviewXml(r: List<String>): String {
        val shelves = r[2].split(',').mapNotNull { name -> rows.firstOrNull { it[0] == "shelf" && it[2] == name } }
        fun el(name: String, value: String?) = if (value.isNullOrEmpty()) "" else "<$name>${x(value)}</$name>"
        return "<review>" + el("id", r[1]) +
            "<book>" + el("id", r[3]) + el("title", r[4]) + "<authors><author>" + el("name", r[5]) + "</author></authors>" +
            el("num_pages", r[6]) + el("format", r[7]) + "</book>" +
            el("rating", r[8]) + el("read_at", r.getOrNull(10)) + el("date_added", r[9]) + el("body", r.getOrNull(11)) +
            "<shelves>" + shelves.joinToString("") { shelfXml(it) } + "</shelves></review>"
    }

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun oauthHeader(header: String?): Map<String, String> {
        if (header == null || !header.startsWith("OAuth ")) return emptyMap()
        return header.removePrefix("OAuth ").split(',').map { it.trim() }.filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=').trim('"'), "UTF-8") }
    }

    private fun x(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun send(exchange: HttpExchange, code: Int, body: String, type: String = "application/xml") {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
