/*
 * Log tag and upload endpoint for startup timing; the host comes from a system property, with a
 * built-in fallback.
 */
package app.startup;

public class StartupTimeConstants {
    public static final String TAG = "start_time";

    public static final String PATH = System.getProperty("driver.perf.host", "http://perf.intra.example") +
            "/ct/launch_time/update_result";
}
