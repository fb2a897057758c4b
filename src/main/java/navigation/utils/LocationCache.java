package navigation.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Reports whether a cached location fix was fresh enough to use. */
public final class LocationCache {
    public static final String EVENT_ID = "map_navi_location_cache";

    private LocationCache() {
    }

    public static void report(String locationId, String effective) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("id", locationId);
        attrs.put("effective", effective);
        Omega.trackEvent(EVENT_ID, attrs);
    }
}
