/*
 * Wraps the private preferences file onesdk_prefs; SdkInfo.getPreferences builds a new wrapper on
 * each call.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The capture flow's stored settings (one preferences file). */
public class SdkPreferences {
    private final SharedPreferences prefs;

    SdkPreferences(Context context) {
        prefs = context.getSharedPreferences("onesdk_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /**
     * Returns the editor without saving, so the caller must apply or commit it or the value is
     * lost.
     */
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value);
    }
}
