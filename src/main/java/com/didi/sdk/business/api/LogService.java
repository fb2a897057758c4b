/*
 * Maps each call to a LogManager level: exceptions to e, warnings to w and debug text to d, the
 * latter two with no throwable.
 */
package com.didi.sdk.business.api;

/** The tools facade's log calls, written through LogManager. */
public class LogService {
    private static final LogService INSTANCE = new LogService();

    public static LogService getInstance() {
        return INSTANCE;
    }

    public void logException(String msg, Throwable t) {
        LogManager.getInstance().e(msg, t);
    }

    public void logWarning(String msg) {
        LogManager.getInstance().w(msg, null);
    }

    public void logDebug(String msg) {
        LogManager.getInstance().d(msg, null);
    }
}
