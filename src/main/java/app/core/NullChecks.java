/*
 * Rejects null by throwing NullPointerException, otherwise returns the argument unchanged.
 */
package app.core;

/**
 * @hide
 */
public class NullChecks {
    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
