/*
 * Assigns case indices 1 to 4 to four AdFormat constants by ordinal; every other slot keeps Java's
 * default 0, which no case uses.
 */
package o.haeg.w;

import com.appharbr.sdk.engine.adformat.AdFormat;

public final class AdFormatOrdinalMap {
    // Case index per AdFormat ordinal; formats absent at runtime are skipped
    public static final int[] ORDINALS = new int[AdFormat.values().length];

    static {
        try {
            // Each assignment has its own try, so a missing constant drops only its own index and
            // the rest are still filled.
            ORDINALS[AdFormat.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINALS[AdFormat.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINALS[AdFormat.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ORDINALS[AdFormat.REWARDED_INTERSTITIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
