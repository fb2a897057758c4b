/*
 * Logging sink with three levels; DefaultFusionProvider.setLogger installs one globally.
 */
package fusion;

public interface LogInterface {
    void log(String logInfo);
    void debug(String debugInfo);
    void error(String errorInfo);
}
