/*
 * Singleton that writes performance-tool lines to the Android log under the caller's tag, at INFO
 * or ERROR level.
 */
package util;

import android.util.Log;

/** Log lines of the performance tools. */
public class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    public static PerfLogger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
