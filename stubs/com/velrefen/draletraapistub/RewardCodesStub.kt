// Stand-in for the app's REST API (https://api.readingapp.example/api/v1/), which can't be had: a
// loopback HTTP server answering the app's calls (network/DraletraAPI, networking/CalrenixApi,
// book_discovery's DiscoveryApi, book_catalog's CatalogBookApi) from the data files beside this file:
// - POST reward-codes/redeem ({"code": ...}): a known code answers 200 {"reward": {"type", "qty"}},
//   an unknown one 400. codes.tsv ships no codes; a test adds the ones it needs with addCode.
// - GET book/search/{keyword}, book/search/isbn/{isbn} (and Google Books' books/v1/volumes?q=, ISBNdb's
//   books/{query} and book/{isbn}) from books.tsv (title, author, ISBN-13, pages, cover, genre): a
//   title matches when it or its author holds each word, ISBNs exactly.
// - GET customsearch/v1?q= (Google Custom Search's image search, the cover search): the cover image of
//   each book of books.tsv that the words match, as the search's items (link).
// - GET list/lists-with-books and list/get/{id}: the curated lists of lists.tsv with their books;
//   POST book/spines ({"isbns": [...]}): the spine image of each known ISBN.
// - GET calrenix/get-active[?is_test=true]: the readathon of readathons.tsv running today (404 when
//   none); POST add-subscriber (multipart): a subscriber with a valid e-mail for a known readathon is
//   recorded (subscribers.log), a bad e-mail gets 422.
// - POST process-import (multipart, a Goodreads CSV export): its rows as the API's import records.
// - POST add-book (multipart, the catalog submission): title and author required; each one received
//   is appended to add-book.log in logDir.
// - GET covers/, spines/, images/ (the images the data names): small generated solid-colour PNGs.
// Addresses in the data files name 127.0.0.1:8092; the stand-in answers with its own address. Test runs side
// by side take turns on a fixed port (a lock file in the temp dir), so neither finds it taken.
package com.velrefen.draletraapistub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class RewardCodesStub(
    port: Int = 8092,
    dataFile: File = File("stubs/com/velrefen/draletraapistub/codes.tsv"),
    booksFile: File = File(dataFile.parentFile, "books.tsv"),
    /** Where add-book.log and subscribers.log are written. */
    val logDir: File = File("target/draletraapistub"),
) {
    private fun rows(file: File) = file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }

    private val books: List<List<String>> = rows(booksFile)
    private val lists: List<List<String>> = rows(File(dataFile.parentFile, "lists.tsv"))
    private val readathons: List<List<String>> = rows(File(dataFile.parentFile, "readathons.tsv"))
    private val today = LocalDate.now(ZoneOffset.UTC)

    private fun find(query: String): List<List<String>> = query.removePrefix("isbn:").let { q ->
        if (q.all(Char::isDigit)) books.filter { it[2] == q } else books.filter { b -> q.trim().split(" ").all { "${b[0]} ${b[1]}".contains(it, ignoreCase = true) } }
    }

    /** An address of the data files, on this server. */
    private fun local(url: String) = url.replace("http://127.0.0.1:8092/", "http://127.0.0.1:${server.address.port}/")

    private fun bookId(b: List<String>) = b[2].takeLast(6).toInt()

    /** A book as the API's book rows carry it (DiscoveryBookDto, DraletraBookData). */
    private fun bookJson(b: List<String>) = JSONObject().put("id", bookId(b)).put("title", b[0]).put("author", b[1]).put("isbn", b[2])
        .put("pages", b[3]).put("cover", local(b[4])).put("genre", b.getOrNull(5)).put("genres", JSONArray(listOfNotNull(b.getOrNull(5))))
        .put("book_spine", spineUrl(b[2]))

    private fun spineUrl(isbn: String) = "http://127.0.0.1:${server.address.port}/spines/$isbn.png"

    /** A curated list with its books in order, each with its pivot row. */
    private fun listJson(l: List<String>): JSONObject {
        val id = l[0].toInt()
        val listBooks = l[4].split(',').mapNotNull { isbn -> books.find { it[2] == isbn.trim() } }
        return JSONObject().put("id", id).put("sort", id).put("name", l[1]).put("description", l[2]).put("sponsored", 0)
            .put("featured", l[3].toInt()).put("active", 1).put("books", JSONArray(listBooks.mapIndexed { i, b ->
                bookJson(b).put("popularity", i + 1)
                    .put("pivot", JSONObject().put("id_list", id).put("id_book", bookId(b)).put("order", i + 1).put("featured", 0).put("sponsored", 0))
            }))
    }

    private fun day(offset: String) = today.plusDays(offset.toLong()).atStartOfDay().toInstant(ZoneOffset.UTC)

    /** The readathon running now among the test or the real ones (CalrenixEntity's fields). */
    private fun activeReadathon(test: Boolean): JSONObject? = readathons.firstOrNull { r ->
        (r[1] == "1") == test && Instant.now().let { now -> !now.isBefore(day(r[4])) && now.isBefore(day(r[5])) }
    }?.let { r ->
        JSONObject().put("id", r[0].toInt()).put("name", r[2]).put("description", r[3]).put("start_date", day(r[4]).toString())
            .put("end_date", day(r[5]).toString()).put("active", true).put("featured", r[6] == "1").put("is_test", r[1] == "1")
            .put("book_goal", r[7].toInt()).put("pages_goal", r[8].toInt()).put("time_goal", r[9].toInt())
            .put("prompts", JSONArray(r[10].split('|'))).put("blog_post_url", local(r[11])).put("image_name", local(r[12]))
            .put("costume_image", local(r[13]))
    }

    /** The parts of a multipart/form-data body: field name to (file name or null, bytes). */
    private fun multipart(exchange: HttpExchange, body: ByteArray): Map<String, Pair<String?, ByteArray>> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        if (boundary.isEmpty()) return emptyMap()
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to (fileName to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    /** Goodreads' CSV export, quoted fields included: a header row, then one row per book. */
    private fun csv(text: String): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
                c == '"' -> quoted = !quoted
                !quoted && c == ',' -> { row += field.toString(); field.clear() }
                !quoted && (c == '\n' || c == '\r') -> {
                    if (c == '\r' && text.getOrNull(i + 1) == '\n') i++
                    row += field.toString(); field.clear(); if (row.any { it.isNotEmpty() }) rows += row; row = mutableListOf()
                }
                else -> field.append(c)
            }
            i++
        }
        row += field.toString()
        if (row.any { it.isNotEmpty() }) rows += row
        return rows
    }

    /** The import records (DraletraCSVData): each column under its snake-case name, ISBNs unwrapped, the cover from books.tsv. */
    private fun importRows(text: String): JSONArray? {
        val rows = csv(text)
        val header = rows.firstOrNull()?.map { it.trim().lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_') } ?: return null
        if ("title" !in header || "author" !in header) return null
        val keys = listOf("additional_authors", "author", "author_l_f", "average_rating", "binding", "book_id", "bookshelves",
            "bookshelves_with_positions", "cover_url", "date_added", "date_read", "exclusive_shelf", "isbn", "isbn13", "my_rating",
            "my_review", "number_of_pages", "original_publication_year", "owned_copies", "private_notes", "publisher", "read_count",
            "spoiler", "title", "year_published")
        return JSONArray(rows.drop(1).map { row ->
            val record = JSONObject()
            keys.forEach { record.put(it, "") }
            header.forEachIndexed { i, key -> record.put(key, row.getOrElse(i) { "" }.removePrefix("=").trim('"')) }
            record.put("cover_url", books.find { it[2] == record.getString("isbn13") }?.let { local(it[4]) } ?: "")
        })
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    private fun placeholderPng(name: String, width: Int = 40, height: Int = 60): ByteArray {
        val rgb = name.hashCode().let { byteArrayOf((it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
        fun chunk(out: DataOutputStream, type: String, data: ByteArray) {
            out.writeInt(data.size)
            val typed = type.toByteArray() + data
            out.write(typed)
            out.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        val pixels = ByteArrayOutputStream().also { raw ->
            DeflaterOutputStream(raw).use { z -> repeat(height) { z.write(0); repeat(width) { z.write(rgb) } } }
        }.toByteArray()
        val png = ByteArrayOutputStream()
        DataOutputStream(png).use { out ->
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            chunk(out, "IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
            chunk(out, "IDAT", pixels)
            chunk(out, "IEND", ByteArray(0))
        }
        return png.toByteArray()
    }

    private fun log(name: String, line: String) {
        logDir.mkdirs()
        File(logDir, name).appendText(line + "\n")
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
            path == "/customsearch/v1" -> 200 to JSONObject().put("items", JSONArray(find(query.orEmpty()).map { b ->
                JSONObject().put("link", local(b[4])).put("title", b[0])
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

    private val codes: MutableMap<String, List<String>> = rows(dataFile).associateBy { it[0] }.toMutableMap()

    /** Adds a code that redeems to [quantity] of [type] (diamonds, books, proDays): a test's own call. */
    fun addCode(code: String, type: String, quantity: Int): RewardCodesStub = apply { codes[code] = listOf(code, type, quantity.toString()) }

    private fun error(code: Int, message: String) = code to JSONObject().put("message", message).toString()

    /** The API's routes under /api/v1/: status and JSON body. */
    private fun api(exchange: HttpExchange, route: String): Pair<Int, String> {
        val post = exchange.requestMethod == "POST"
        val body = if (post) exchange.requestBody.readBytes() else ByteArray(0)
        val listId = Regex("list/get/(\\d+)").matchEntire(route)?.groupValues?.get(1)?.toInt()
        return when {
            route == "reward-codes/redeem" && post -> codes[JSONObject(body.decodeToString()).optString("code")]
                ?.let { row -> 200 to JSONObject().put("reward", JSONObject().put("type", row[1]).put("qty", row[2].toInt())).toString() }
                ?: error(400, "invalid code")
            route == "list/lists-with-books" && !post -> 200 to JSONObject().put("message", "ok").put("data", JSONArray(lists.map(::listJson))).toString()
            listId != null && !post -> lists.find { it[0].toInt() == listId }
                ?.let { 200 to JSONObject().put("message", "ok").put("data", listJson(it)).toString() } ?: error(404, "no such list")
            route == "book/spines" && post -> JSONObject(body.decodeToString()).optJSONArray("isbns")?.let { isbns ->
                200 to JSONObject().put("message", "ok").put("data", JSONArray((0 until isbns.length()).mapNotNull { i ->
                    books.find { it[2] == isbns.optString(i) }?.let { b ->
                        JSONObject().put("isbn", b[2]).put("book_id", bookId(b)).put("book_spine", spineUrl(b[2]))
                    }
                })).toString()
            } ?: error(422, "isbns required")
            route == "calrenix/get-active" && !post -> activeReadathon(exchange.requestURI.query?.contains("is_test=true") == true)
                ?.let { 200 to JSONObject().put("message", "ok").put("data", it).toString() } ?: error(404, "no active readathon")
            route == "add-subscriber" && post -> {
                val parts = multipart(exchange, body).mapValues { (_, v) -> v.first to String(v.second, Charsets.UTF_8) }
                val email = parts["email"]?.second.orEmpty().trim()
                val id = parts["id_calrenix"]?.second?.trim()?.toIntOrNull()
                when {
                    !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> error(422, "invalid email")
                    readathons.none { it[0].toInt() == id } -> error(404, "no such readathon")
                    else -> {
                        log("subscribers.log", "${Instant.now()}\t$id\t$email\tpro=${parts["is_pro"]?.second}\treport=${parts["report"]?.first ?: "-"}")
                        200 to JSONObject().put("id_calrenix", id).put("email", email).put("is_pro", parts["is_pro"]?.second == "true")
                            .put("is_android", parts["is_android"]?.second != "false").put("updated_pro", parts["updated_pro"]?.second == "true").toString()
                    }
                }
            }
            route == "process-import" && post -> multipart(exchange, body).values.firstOrNull()
                ?.let { importRows(String(it.second, Charsets.UTF_8)) }
                ?.let { 200 to JSONObject().put("message", "ok").put("data", it).toString() } ?: error(422, "a Goodreads CSV export is required")
            route == "add-book" && post -> {
                val parts = multipart(exchange, body)
                fun field(name: String) = parts[name]?.second?.let { String(it, Charsets.UTF_8).trim() }.orEmpty()
                if (field("title").isEmpty() || field("author").isEmpty()) error(422, "title and author are required")
                else {
                    log("add-book.log", listOf(Instant.now().toString(), field("title"), field("author"), field("isbn"), field("pages"),
                        field("genre"), "cover=${parts["cover"]?.second?.size ?: 0}B", "spine=${parts["book_spine"]?.second?.size ?: 0}B").joinToString("\t"))
                    200 to JSONObject().put("message", "Book received").toString()
                }
            }
            else -> error(if (exchange.requestMethod == "POST" || exchange.requestMethod == "GET") 404 else 405, "no such route")
        }
    }

    /**
     * A fixed port (the app's `draletra_api_url` setting names 8092) is one for the whole machine: test runs
     * side by side take turns on it, each holding this lock file from its bind until [stop]. A port held
     * without the lock (an older build's stand-in) is waited for too; either wait ends after five minutes (a
     * program start's session, README "Start the program", holds the port while it runs).
     */
    private val turn: FileChannel? = if (port == 0) null else {
        val lockFile = File(System.getProperty("java.io.tmpdir"), "draletra-api-stub-$port.lock").toPath()
        FileChannel.open(lockFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE).also { channel ->
            waitForTurn { channel.tryLock() != null }
        }
    }

    private fun waitForTurn(taken: () -> Boolean) {
        val until = System.currentTimeMillis() + 300_000
        while (!taken()) {
            check(System.currentTimeMillis() < until) { "the stand-in's port stayed taken" }
            Thread.sleep(100)
        }
    }

    private val server: HttpServer = run {
        var bound: HttpServer? = null
        try {
            waitForTurn {
                bound = try { HttpServer.create(InetSocketAddress("127.0.0.1", port), 0) } catch (e: BindException) { null }
                bound != null
            }
        } finally {
            if (bound == null) turn?.close()
        }
        bound!!
    }.apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val image = Regex("/(covers|spines|images)/(.+)").matchEntire(path)
            if (image != null && exchange.requestMethod == "GET") {
                val png = placeholderPng(image.groupValues[2])
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
                return@createContext
            }
            val search = if (exchange.requestMethod == "GET") {
                searchBooks(path, exchange.requestURI.query?.substringAfter("q=")?.substringBefore('&'))
            } else null
            val (code, body) = search ?: if (path.startsWith("/api/v1/")) api(exchange, path.removePrefix("/api/v1/")) else error(404, "no such route")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** The API's base address on this machine, as the app's Retrofit client takes it. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/api/v1/"

    fun start(): RewardCodesStub = apply { server.start() }

    fun stop() {
        server.stop(0)
        turn?.close()
    }
}
