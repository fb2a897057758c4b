// Stand-in for the address SDK's map-level table (package "is", a Kotlin keyword, hence Java):
// the zoom level each named map use gets.
package is;

import java.util.HashMap;
import java.util.Map;

public final class MapLevelConfig {
    private static final Map<String, Float> LEVELS = new HashMap<>();

    static {
        LEVELS.put("normal_maplevel", 18f);
    }

    private MapLevelConfig() {
    }

    public static float getLevel(String name) {
        Float level = LEVELS.get(name);
        return level == null ? 16f : level;
    }
}
