/*
 * Wraps Android's Log calls behind one process-wide minimum priority. Each verbose, debug, info,
 * warn and error overload compares the shared static level with its own Log priority. It then
 * either forwards to the matching Log method and returns that method's result, or returns 0
 * without writing anything. setLevel changes the threshold for every later call. logWithCaller
 * builds a message from the caller object and the invoking method's name, then sends it through
 * debug.
 */
package app.log3;

import android.util.Log;

public final class Logger2 {

    public static final String DEFAULT_TAG = "didihttp";
    public static final String LOG_LEVEL_FILE = "loglevel.txt";

    /**
     * Default log level verbose
     */
    public static int level = Log.VERBOSE;

    // Static utility, not meant to be instantiated
    public Logger2() {
        throw new RuntimeException();
    }

    /**
     * Because isLoggingDisabled returns false, the else branch always runs, so the given priority
     * is stored as is, with no range check.
     */
    public static void setLevel(int l) {
        if(isLoggingDisabled()) {
            level = Log.VERBOSE;
        } else {
            level = l;
        }
    }

    public static boolean isLoggingDisabled() {
        return false;
    }

    @Deprecated
    public static boolean isLoggable() {
        return false;
    }

    /**
     * Logs at debug priority under the caller's simple class name. For example, when called from
     * onResume on an object whose hashCode is 12345, the message is "12345|onResume". A null
     * caller throws NullPointerException at hashCode.
     */
    public static void logWithCaller(Object caller) {
        StringBuilder builder = new StringBuilder();
        builder.append(caller.hashCode());
        Throwable exception = new Throwable().fillInStackTrace();
        StackTraceElement[] stackTraceElements = exception.getStackTrace();
        // first is this method, so get parent
        if(stackTraceElements != null && stackTraceElements.length >= 2
                && stackTraceElements[1] != null) {
            builder.append("|");
            builder.append(stackTraceElements[1].getMethodName());
        }
        Logger2.debug(caller.getClass().getSimpleName(), builder.toString());
    }

    public static int verbose(String tag, String msg) {
        if (level > Log.VERBOSE) {
            return 0;
        }
        return Log.v(tag, msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        if (level > Log.VERBOSE) {
            return 0;
        }
        return Log.v(tag, msg, tr);
    }

    /**
     * Priorities rise VERBOSE < DEBUG < INFO < WARN < ERROR, so a call is dropped when level is
     * above its own. For example, with level set to WARN (5), debug returns 0 while warn and error
     * still log.
     */
    public static int debug(String tag, String msg) {
        if (level > Log.DEBUG) {
            return 0;
        }
        return Log.d(tag, msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        if (level > Log.DEBUG) {
            return 0;
        }
        return Log.d(tag, msg, tr);
    }

    public static int info(String tag, String msg) {
        if (level > Log.INFO) {
            return 0;
        }
        return Log.i(tag, msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        if (level > Log.INFO) {
            return 0;
        }
        return Log.i(tag, msg, tr);
    }

    public static int warn(String tag, String msg) {
        if (level > Log.WARN) {
            return 0;
        }
        return Log.w(tag, msg);
    }

    public static int warn(String tag, Throwable tr) {
        if (level > Log.WARN) {
            return 0;
        }
        return Log.w(tag, tr);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        if (level > Log.WARN) {
            return 0;
        }
        return Log.w(tag, msg, tr);
    }

    public static int error(String tag, String msg) {
        if (level > Log.ERROR) {
            return 0;
        }
        return Log.e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        if (level > Log.ERROR) {
            return 0;
        }
        return Log.e(tag, msg, tr);
    }
}
