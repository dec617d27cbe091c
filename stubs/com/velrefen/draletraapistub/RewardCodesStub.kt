// Stand-in for the app's REST API (https://api.readingapp.example/api/v1/), which can't be had: a
// loopback HTTP server answering POST reward-codes/redeem ({"code": ...}) from its own data file
// (codes.tsv beside this file: code, reward type, quantity). A known code answers 200 with
// {"reward": {"type", "qty"}}; an unknown one 400; a request that is not a POST 405.
// It also stands in for the book searches (the API's book/search/{keyword} and book/search/isbn/{isbn},
// Google Books' books/v1/volumes?q=, ISBNdb's books/{query} and book/{isbn}), answering from
// books.tsv (title, author, ISBN-13, pages, cover): a title matches when it or its author holds each word, ISBNs exactly.
package com.velrefen.draletraapistub

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress

class RewardCodesStub(
    port: Int = 8092,
    dataFile: File = File("stubs/com/velrefen/draletraapistub/codes.tsv"),
    booksFile: File = File(dataFile.parentFile, "books.tsv"),
) {
    private val books: List<List<String>> = booksFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }

    private fun find(query: String): List<List<String>> = query.removePrefix("isbn:").let { q ->
        if (q.all(Char::isDigit)) books.filter { it[2] == q } else books.filter { b -> q.trim().split(" ").all { "${b[0]} ${b[1]}".contains(it, ignoreCase = true) } }
    }

    /** The book routes: status and JSON body, or null for any other path. */
    private fun searchBooks(path: String, query: String?): Pair<Int, String>? {
        val api = Regex("/api/v1/book/search/(isbn/)?(.+)").matchEntire(path)
        val isbndb = Regex("/books?/(.+)").matchEntire(path)
        return when {
            api != null -> 200 to JSONObject().put("message", "ok").put("data", JSONArray(find(api.groupValues[2]).map { b ->
                JSONObject().put("id", b[2].takeLast(6).toInt()).put("title", b[0]).put("author", b[1]).put("isbn", b[2])
                    .put("pages", b[3]).put("cover", b[4])
            })).toString()
            path == "/books/v1/volumes" -> 200 to JSONObject().put("items", JSONArray(find(query.orEmpty()).map { b ->
                JSONObject().put("volumeInfo", JSONObject().put("title", b[0]).put("authors", JSONArray(listOf(b[1]))).put("pageCount", b[3].toInt())
                    .put("imageLinks", JSONObject().put("thumbnail", b[4]))
                    .put("industryIdentifiers", JSONArray(listOf(JSONObject().put("type", "ISBN_13").put("identifier", b[2])))))
            })).toString()
            isbndb != null -> find(isbndb.groupValues[1]).map { b ->
                JSONObject().put("title", b[0]).put("authors", JSONArray(listOf(b[1]))).put("isbn13", b[2]).put("pages", b[3].toInt()).put("image", b[4])
            }.let { found ->
                if (path.startsWith("/books/")) 200 to JSONObject().put("books", JSONArray(found)).put("total", found.size).toString()
                else found.firstOrNull()?.let { 200 to JSONObject().put("book", it).toString() } ?: (404 to """{"errorMessage":"Not Found"}""")
            }
            else -> null
        }
    }

    private val codes: Map<String, List<String>> = dataFile.readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split('\t') }
        .associateBy { it[0] }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val search = if (exchange.requestMethod == "GET") {
                searchBooks(exchange.requestURI.path, exchange.requestURI.query?.substringAfter("q=")?.substringBefore('&'))
            } else null
            val row = if (exchange.requestMethod == "POST" && exchange.requestURI.path.endsWith("reward-codes/redeem")) {
                codes[JSONObject(exchange.requestBody.readBytes().decodeToString()).optString("code")]
            } else null
            val (code, body) = when {
                search != null -> search
                exchange.requestMethod != "POST" -> 405 to """{"error":"POST only"}"""
                row == null -> 400 to """{"error":"invalid code"}"""
                else -> 200 to JSONObject().put("reward", JSONObject().put("type", row[1]).put("qty", row[2].toInt())).toString()
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** The API's base address on this machine, as the app's Retrofit client takes it. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/api/v1/"

    fun start(): RewardCodesStub = apply { server.start() }

    fun stop() = server.stop(0)
}
