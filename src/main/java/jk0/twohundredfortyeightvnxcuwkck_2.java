/*
 * Clamps a double into the range from min to max; when min exceeds max, min is returned.
 */
package jk0;

public final class twohundredfortyeightvnxcuwkck_2 {
    private twohundredfortyeightvnxcuwkck_2() {
    }

    public static double twohundredfortyeightbuszmdlm(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
