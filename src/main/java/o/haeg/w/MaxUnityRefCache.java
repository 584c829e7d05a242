/*
 * Lazily creates one shared cache that, when the Unity mediation classes can be loaded, reads the
 * plugin's static ad manager and SDK fields by reflection and holds them through weak references.
 * getAdManager returns null if the classes were absent, the field held no manager, or the manager
 * has since been collected. Reflection failures are rethrown as RuntimeException from the
 * constructor and so from getInstance.
 */
package o.haeg.w;

import com.aappll.mediation.unity.MaxUnityAdManager;
import com.aappll.mediation.unity.MaxUnityPlugin;
import com.aappll.sdk.aappllSdk;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class MaxUnityRefCache {
    public static volatile MaxUnityRefCache instance;
    public static final Object lock = new Object();
    public WeakReference<MaxUnityAdManager> adManagerRef = null;
    public WeakReference<aappllSdk> sdkRef = null;
    public static MaxUnityRefCache getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock. If construction throws, instance stays null and the next
        // call tries again.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MaxUnityRefCache();
                }
            }
        }
        return instance;
    }

    public MaxUnityRefCache() {
        // When any class is missing, both references stay null.
        if(!areMediationClassesPresent()) {
            return;
        }
        cacheUnityObjects();
    }

    public static boolean areMediationClassesPresent() {
        try {
            // Class.forName also initializes the class. The first lookup that fails returns false.
            Class.forName("com.aappll.mediation.unity.MaxUnityPlugin");
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName("com.aappll.mediation.unity.MaxUnityAdManager");
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            Class.forName("com.aappll.sdk.aappllSdk");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    public final MaxUnityAdManager getAdManager() {
        return adManagerRef != null ? adManagerRef.get() : null;
    }

    // Reads the plugin's private static ad manager and SDK instances via reflection
    public final void cacheUnityObjects() {
        MaxUnityAdManager manager;
        try {
            Field field = MaxUnityPlugin.class.getDeclaredField("sAdManager");
            field.setAccessible(true);
            // Static field, so the receiver is null.
            Object obj = field.get(null);
            manager = obj instanceof MaxUnityAdManager ? (MaxUnityAdManager) obj : null;
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            throw new RuntimeException(e);
        }
        if (manager != null) {
            adManagerRef = new WeakReference<>(manager);
        } else {
            // The SDK field is then never read, so sdkRef also stays null.
            return;
        }
        aappllSdk sdk;
        try {
            Field field = MaxUnityPlugin.class.getDeclaredField("sSdk");
            field.setAccessible(true);
            Object obj = field.get(null);
            sdk = obj instanceof aappllSdk ? (aappllSdk) obj : null;
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            throw new RuntimeException(e);
        }
        // A null SDK leaves sdkRef null even though adManagerRef is set.
        if (sdk != null) {
            sdkRef = new WeakReference<>(sdk);
        }
    }
}
