// Stand-in for the AI assistant API (https://assistant-api.example), which can't be had: a loopback
// HTTP server answering the app's POSTs ({type: chat|definition|video_books|photo_books, ...}) with the API's envelope
// ({ok, kind, uid, text|definition|data, error}) from its own data file (answers.tsv beside this
// file). Requests without a bearer token get 401. Chat messages that ask for a recommendation and
// name a genre of the file get book_recommendations; other chat messages get the first chat answer
// whose keyword they hold, or, with none, the error envelope the API answers when it has no answer
// (ok false). A photo's books are those whose ISBN barcode ZXing decodes in the image.
package com.velrefen.assistantstub

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress

class AssistantApiStub(
    port: Int = 8090,
    dataFile: File = File("stubs/com/velrefen/assistantstub/answers.tsv"),
) {
    private val rows: List<List<String>> = dataFile.readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split('\t') }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
            val (code, body) = if (exchange.requestMethod != "POST") {
                405 to envelopeError("POST only")
            } else if (!auth.startsWith("Bearer ") || auth.length <= 7) {
                401 to envelopeError("missing token")
            } else {
                val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
                200 to answer(request, auth.removePrefix("Bearer ").substringBefore('.'))
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): AssistantApiStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(request: JSONObject, uid: String): String = when (request.optString("type")) {
        "chat" -> {
            val message = request.optString("message").lowercase()
            val genre = rows.firstOrNull { it[0] == "books" && message.contains(it[1]) }?.get(1)
            if (genre != null && message.contains("recommend")) {
                val results = JSONArray()
                rows.filter { it[0] == "books" && it[1] == genre }.forEach { row ->
                    val f = row[2].split('|')
                    results.put(JSONObject()
                        .put("title", f[0]).put("author", f[1]).put("pages", f[2].toInt())
                        .put("isbn_13", f[3]).put("publisher", f[4])
                        .put("genres", JSONArray(f[5].split(','))))
                }
                JSONObject().put("ok", true).put("kind", "book_recommendations").put("uid", uid)
                    .put("data", JSONObject().put("message", "Here are some $genre books you may like.").put("results", results))
                    .toString()
            } else {
                val text = rows.firstOrNull { it[0] == "chat" && message.contains(it[1]) }?.get(2)
                if (text == null) envelopeError("no answer")
                else JSONObject().put("ok", true).put("kind", "chat_text").put("uid", uid).put("text", text).toString()
            }
        }
        "definition" -> {
            val word = request.optString("word").lowercase()
            val meaning = rows.firstOrNull { it[0] == "definition" && it[1] == word }?.get(2).orEmpty()
            JSONObject().put("ok", true).put("kind", "definition").put("uid", uid).put("definition", meaning).toString()
        }
        // The video books extractor's stream: one event a line, a progress step, then the books of
        // the file's video rows whose link the URL holds (or an error event when none does).
        "video_books" -> {
            val url = request.optString("url")
            val books = JSONArray()
            rows.filter { it[0] == "video" && url.contains(it[1]) }.forEach { row ->
                val f = row[2].split('|')
                books.put(JSONObject().put("googleBooksId", "gb-${f[3]}").put("title", f[0]).put("author", f[1]).put("pageCount", f[2].toInt()).put("isbn", f[3]))
            }
            val progress = JSONObject().put("step", "40").put("message", "Watching the video")
            val last = if (books.length() == 0) JSONObject().put("step", "error").put("message", "No books found")
            else JSONObject().put("step", "100").put("message", "Done").put("data", JSONObject().put("books", books))
            "$progress\n$last"
        }
        // The books on a photo: the ISBN barcodes the image holds, each a book of the file's books
        // or video rows with that ISBN, in the video_books event stream.
        "photo_books" -> {
            val books = JSONArray()
            decodeIsbns(request.optString("image").substringAfter("base64,")).forEach { isbn ->
                val f = rows.firstOrNull { (it[0] == "books" || it[0] == "video") && it[2].split('|')[3] == isbn }?.get(2)?.split('|')
                    ?: return@forEach
                books.put(JSONObject().put("googleBooksId", "gb-${f[3]}").put("title", f[0]).put("author", f[1]).put("pageCount", f[2].toInt()).put("isbn", f[3]))
            }
            val progress = JSONObject().put("step", "40").put("message", "Looking at the photo")
            val last = if (books.length() == 0) JSONObject().put("step", "error").put("message", "No books found")
            else JSONObject().put("step", "100").put("message", "Done").put("data", JSONObject().put("books", books))
            "$progress\n$last"
        }
        else -> envelopeError("unknown type")
    }

    // The EAN-13 ISBNs (978/979) of the barcodes in a base64 image, decoded with ZXing.
    private fun decodeIsbns(base64: String): List<String> {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64))) }.getOrNull()
            ?: return emptyList()
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.EAN_13), DecodeHintType.TRY_HARDER to true)
        val results = runCatching { GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, hints) }.getOrNull().orEmpty()
        return results.map { it.text }.filter { it.startsWith("978") || it.startsWith("979") }.distinct()
    }

    private fun envelopeError(message: String) = JSONObject().put("ok", false).put("error", message).toString()
}
