package navigation;

/**
 * Whether a navigation runs, and the day/night lead times (minutes, as text) the navigation
 * engine reports for it.
 */
public class NaviState {
    private static volatile boolean navigating;
    private static volatile String riseExtra = "0";
    private static volatile String setExtra = "0";

    public static boolean isNavigating() {
        return navigating;
    }

    public static String getRiseExtra() {
        return riseExtra;
    }

    public static String getSetExtra() {
        return setExtra;
    }

    /** Set by the navigation engine when a navigation starts or ends. */
    public static void update(boolean isNavigating, String rise, String set) {
        navigating = isNavigating;
        riseExtra = rise;
        setExtra = set;
    }
}
