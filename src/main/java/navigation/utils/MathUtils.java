package navigation.utils;

/** Number helpers of the navigation module. */
public final class MathUtils {
    private static final double EPSILON = 1e-7;

    private MathUtils() {
    }

    /** Whether two doubles differ by less than 1e-7. */
    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
