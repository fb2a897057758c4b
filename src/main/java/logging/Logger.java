package logging;

import android.util.Log;

/** Tagged log lines of the report and voice modules. */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
