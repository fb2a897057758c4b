/*
 * Declares a listener for three kinds of log notifications (traces, categorized events with a
 * parameter map, and tagged messages), plus a shared instance that ignores them all.
 */
package app.log3;

import java.util.Map;

public interface LogCallback {
    void onTrace(String extra);

    void onEvent(String category, String event, Map params);

    void onMessage(String message, String tag);

    /**
     * No-op implementation.
     */
    public static LogCallback NONE = new LogCallback() {
        // Every method body here is empty, so passing NONE discards all notifications.
        @Override
        public void onTrace(String extra) {

        }

        @Override
        public void onEvent(String category, String event, Map params) {

        }

        @Override
        public void onMessage(String message, String tag) {

        }
    };
}
