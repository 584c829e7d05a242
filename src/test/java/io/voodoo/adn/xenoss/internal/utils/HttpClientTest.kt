/*
 * Tests the shared client setup against a mock engine that waits an optional delay and then echoes
 * the request's User-Agent back as JSON. The tests check the http.agent property, JSON decoding,
 * the logger's request lines, the absence of Logging when no logger is set, and per-request
 * timeouts. Because httpLogger is a shared top-level variable, each test that depends on it sets
 * it before building a client.
 */
package io.voodoo.adn.xenoss.internal.utils

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.pluginOrNull
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class HttpClientTest {
    private fun client(delayMillis: Long = 0) = HttpClient(MockEngine { request ->
        delay(delayMillis)
        respond(
            """{"agent":"${request.headers[HttpHeaders.UserAgent]}"}""",
            headers = headersOf(HttpHeaders.ContentType, "application/json"),
        )
    }) { configureHttpClient() }

    @Test
    fun sendsAgentDecodesJsonAndLogs() = runBlocking {
        // The property must be set before client() runs, because userAgentConfig reads it at
        // install time.
        System.setProperty("http.agent", "TestAgent/1.0")
        val lines = mutableListOf<String>()
        httpLogger = object : Logger { override fun log(message: String) { lines += message } }
        val reply = client().get("http://ads.test/ads").body<JsonObject>()
        assertEquals(JsonPrimitive("TestAgent/1.0"), reply["agent"])
        assertTrue(lines.any { it.startsWith("REQUEST: http://ads.test/ads") })
    }

    @Test
    fun logsNothingWithoutLogger() {
        httpLogger = null
        assertNull(client().pluginOrNull(Logging))
    }

    @Test
    fun slowReplyFailsPastRequestTimeout() {
        assertThrows(HttpRequestTimeoutException::class.java) {
            // The 1,000 ms mock delay outlasts the 50 ms limit, so the request is cancelled with a
            // timeout exception.
            runBlocking { client(delayMillis = 1_000).get("http://ads.test/ads") { timeout { requestTimeoutMillis = 50 } } }
        }
    }
}
