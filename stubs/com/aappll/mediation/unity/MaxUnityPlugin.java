// Stand-in for the game engine's ad-mediation plugin, which the host app ships at run time.
package com.aappll.mediation.unity;

import com.aappll.sdk.aappllSdk;

public class MaxUnityPlugin {
    private static MaxUnityAdManager sAdManager;
    private static aappllSdk sSdk;

    public static void initialize() {
        sSdk = new aappllSdk();
        sAdManager = new MaxUnityAdManager();
    }
}
