// Stand-in for the ad-mediation plugin's ad manager, which the host app ships at run time.
package com.aappll.mediation.unity;

import java.util.HashMap;
import java.util.Map;

public class MaxUnityAdManager {
    private final Map<String, Integer> mLoadedAds = new HashMap<>();

    public void loadAd(String adUnitId) {
        mLoadedAds.merge(adUnitId, 1, Integer::sum);
    }
}
