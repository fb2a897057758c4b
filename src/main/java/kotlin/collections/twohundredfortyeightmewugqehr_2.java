/*
 * Wraps an array in a fixed-size List view through Arrays.asList, so writes through set reach the
 * array.
 */
package kotlin.collections;

import java.util.Arrays;
import java.util.List;

public class twohundredfortyeightmewugqehr_2 {
    public static <T> List<T> twohundredfortyeightjdjtlsnya(T[] os) {
        return Arrays.asList(os);
    }
}
