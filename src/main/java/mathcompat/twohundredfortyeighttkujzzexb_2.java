/*
 * Rounds a float to the nearest int, with ties rounding upward.
 */
package mathcompat;

public final class twohundredfortyeighttkujzzexb_2 {
    private twohundredfortyeighttkujzzexb_2() {
    }

    public static int N(float value) {
        return Math.round(value);
    }
}
