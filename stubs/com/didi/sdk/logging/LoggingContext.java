// Stand-in for the log SDK's LoggingContext (com.didi.sdk.logging): holds the SDK's debug flag,
// which the app's log configuration sets (SlaveLogger.applyConfig).
package com.didi.sdk.logging;

public class LoggingContext {
    private static final LoggingContext INSTANCE = new LoggingContext();
    private volatile boolean debug;

    public static LoggingContext getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
