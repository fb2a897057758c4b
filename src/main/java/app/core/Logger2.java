/*
 * Exposes logging entry points gated on the debug flag of the shared LoggingContext. The verbose,
 * debug, info and error methods only query that flag, while wtf can throw.
 */
package app.core;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.LoggingContext;

/**
 * Logger
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Logger2 {

    public static final String TAG = "logging";

    public static boolean isLoggable() {
        return LoggingContext.getInstance().isDebug();
    }

    public static void verbose(String content) {
        isLoggable();
    }

    public static void debug(String content) {
        isLoggable();
    }

    public static void info(String content) {
        isLoggable();
    }

    public static void error(String content, Throwable error) {
        isLoggable();
    }

    /**
     * 只在调试看到的错误，不强制上报
     */
    public static void wtf(String content, Throwable error) {
        // Throwing makes the error fail fast while debugging; with the flag off the call returns
        // without effect.
        if (isLoggable()) {
            throw new RuntimeException(content, error);
        }
    }
}
