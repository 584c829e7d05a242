// Stand-in for the remote ad server, which can't be had here: answers every request with a JSON
// object holding the request's path and its User-Agent header.
package adserver

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress

fun startAdServer(host: String): HttpServer = HttpServer.create(InetSocketAddress(host, 0), 0).apply {
    createContext("/") { exchange ->
        val body = buildJsonObject {
            put("path", exchange.requestURI.path)
            put("userAgent", exchange.requestHeaders.getFirst("User-Agent"))
        }.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    start()
}
