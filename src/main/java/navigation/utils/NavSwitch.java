package navigation.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Remote switch of the navigation module's cached-location read: the toggle
 * "map_navi_location_cache" and its param "cacheSeconds" (how old a cached fix may be, default 5).
 */
public final class NavSwitch {
    public static final String TOGGLE = "map_navi_location_cache";

    private NavSwitch() {
    }

    public static boolean isEnabled() {
        return Apollo.getToggle(TOGGLE).allow();
    }

    public static int getCacheSeconds() {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        return toggle.allow() ? toggle.getExperiment().getParam("cacheSeconds", 5) : 5;
    }
}
