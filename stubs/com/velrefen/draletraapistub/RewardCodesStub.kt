// Stand-in for the app's REST API (https://api.readingapp.example/api/v1/), which can't be had: a
// loopback HTTP server answering POST reward-codes/redeem ({"code": ...}) from its own data file
// (codes.tsv beside this file: code, reward type, quantity). A known code answers 200 with
// {"reward": {"type", "qty"}}; an unknown one 400; a request that is not a POST 405.
package com.velrefen.draletraapistub

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress

class RewardCodesStub(
    port: Int = 8091,
    dataFile: File = File("stubs/com/velrefen/draletraapistub/codes.tsv"),
) {
    private val codes: Map<String, List<String>> = dataFile.readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split('\t') }
        .associateBy { it[0] }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val row = if (exchange.requestMethod == "POST" && exchange.requestURI.path.endsWith("reward-codes/redeem")) {
                codes[JSONObject(exchange.requestBody.readBytes().decodeToString()).optString("code")]
            } else null
            val (code, body) = when {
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
