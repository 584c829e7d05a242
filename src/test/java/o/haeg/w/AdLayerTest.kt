/*
 * Tests the ad-layer helpers against plugin stubs. The case-index table maps the four formats, in
 * declaration order, to 1 through 4. A directly constructed cache holds nothing, while the
 * instance returned after initialize holds the plugin's own static objects. The map-field reader
 * returns a map field's contents, and null for a missing or non-map field.
 */
package o.haeg.w

import com.aappll.mediation.unity.MaxUnityAdManager
import com.aappll.mediation.unity.MaxUnityPlugin
import com.appharbr.sdk.engine.adformat.AdFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class AdLayerTest {
    class NamedAdManager : MaxUnityAdManager() {
        private val name = "named"
    }

    /**
     * Reads a private static field by reflection; get(null) works because the field is static.
     */
    private fun pluginField(name: String) =
        MaxUnityPlugin::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)

    @Test
    fun eachFormatGetsItsOwnCaseIndex() {
        assertEquals(
            mapOf(AdFormat.BANNER to 1, AdFormat.INTERSTITIAL to 2, AdFormat.REWARDED to 3, AdFormat.REWARDED_INTERSTITIAL to 4),
            AdFormat.values().associateWith { AdFormatOrdinalMap.ORDINALS[it.ordinal] },
        )
    }

    @Test
    fun cacheHoldsPluginObjectsOnlyOnceStarted() {
        val before = MaxUnityRefCache()
        assertNull(before.adManager)
        assertNull(before.sdkRef)
        MaxUnityPlugin.initialize()
        val cache = MaxUnityRefCache.getInstance()
        // assertSame requires the very objects the plugin holds, not equal copies.
        assertSame(pluginField("sAdManager"), cache.adManager)
        assertSame(pluginField("sSdk"), cache.sdkRef.get())
    }

    @Test
    fun readerReturnsLoadedAds() {
        val manager = MaxUnityAdManager()
        manager.loadAd("banner-unit")
        // A single load merges a count of 1 under its unit ID.
        assertEquals(mapOf("banner-unit" to 1), MapFieldReader.getMapField(manager, "mLoadedAds"))
    }

    @Test
    fun readerReturnsNullForMissingOrNonMapField() {
        assertNull(MapFieldReader.getMapField(MaxUnityAdManager(), "mMissing"))
        // The field exists but holds a String, so the reader must still return null.
        assertNull(MapFieldReader.getMapField(NamedAdManager(), "name"))
    }
}
