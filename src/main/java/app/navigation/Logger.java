/*
 * Receives log messages tagged with one of three priority levels, 1 to 3.
 */
package app.navigation;

public interface Logger {
    int KEY_PRIORITY = 1;
    int DEBUG_PRIORITY = 2;
    int TEST_PRIORITY = 3;
    void onLog(int priority, String msg);
}
