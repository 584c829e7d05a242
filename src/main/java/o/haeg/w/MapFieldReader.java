package o.haeg.w;

import com.aappll.mediation.unity.MaxUnityAdManager;

import java.lang.reflect.Field;
import java.util.Map;

public final class MapFieldReader {
    // Returns the named declared field of the ad manager if it holds a Map, else null
    public static Object getMapField(MaxUnityAdManager adManager, String fieldName) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones.
            Field field = adManager.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object obj = field.get(adManager);
            if (obj instanceof Map) {
                return obj;
            }
        } catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {}
        return null;
    }
}
