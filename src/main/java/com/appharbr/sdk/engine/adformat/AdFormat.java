/*
 * Four ad formats; each ordinal indexes the case-index table AdFormatOrdinalMap.ORDINALS.
 */
package com.appharbr.sdk.engine.adformat;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL
}
