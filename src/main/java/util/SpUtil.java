/*
 * Wraps the private "perf_startup" SharedPreferences file with string and boolean getters and
 * setters.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The performance tools' SharedPreferences file. */
public class SpUtil {
    private final SharedPreferences prefs;

    private SpUtil(Context context) {
        // Taken from the application context, so the wrapper never holds an activity.
        prefs = context.getApplicationContext().getSharedPreferences("perf_startup", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call, but every wrapper reads and writes the same file.
     */
    public static SpUtil getInstance(Context context) {
        return new SpUtil(context);
    }

    public void putString(String key, String value) {
        // apply saves in the background; a get right after the put already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
