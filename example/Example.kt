/*
 * Runs a demonstration of the ad-layer helpers and the shared HTTP client setup. It starts the
 * plugin, loads one ad per argument and prints what the reference cache and map-field reader find,
 * plus each format's case index. It then queries a local server twice, first without and then with
 * a simple logger.
 */
import adserver.startAdServer
import com.aappll.mediation.unity.MaxUnityPlugin
import com.appharbr.sdk.engine.adformat.AdFormat
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.voodoo.adn.xenoss.internal.utils.configureHttpClient
import io.voodoo.adn.xenoss.internal.utils.httpLogger
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import o.haeg.w.AdFormatOrdinalMap
import o.haeg.w.MapFieldReader
import o.haeg.w.MaxUnityRefCache

fun main(args: Array<String>) = runBlocking {
    MaxUnityPlugin.initialize()
    val cache = MaxUnityRefCache.getInstance()
    val manager = cache.adManager
    // Each argument is an ad unit ID; loading the same ID twice raises its count in mLoadedAds to
    // 2.
    args.forEach { manager.loadAd(it) }
    println("manager: ${manager != null}, sdk: ${cache.sdkRef?.get() != null}")
    println("mLoadedAds: ${MapFieldReader.getMapField(manager, "mLoadedAds")}")
    // The manager declares no such field, so this prints the reader's null result, as the tests
    // expect.
    println("mMissing: ${MapFieldReader.getMapField(manager, "mMissing")}")
    AdFormat.values().forEach { println("$it: ${AdFormatOrdinalMap.ORDINALS[it.ordinal]}") }

    // Port 0 lets the system choose a free port, which is read back from server.address below.
    val server = startAdServer("127.0.0.1")
    for (logger in listOf(null, Logger.SIMPLE)) {
        // httpLogger must be set before the client is built, because configureHttpClient reads it
        // only at install time.
        httpLogger = logger
        HttpClient(CIO) { configureHttpClient() }.use { client ->
            val reply = client.get("http://127.0.0.1:${server.address.port}/ads") {
                // This per-request limit works only because configureHttpClient installs
                // HttpTimeout.
                timeout { requestTimeoutMillis = 5_000 }
            }
            println(reply.body<JsonObject>())
        }
    }
    server.stop(0)
}
