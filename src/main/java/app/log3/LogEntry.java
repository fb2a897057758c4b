/*
 * Holds a log record's tag and timestamp, starting as null and 0.
 */
package app.log3;

public class LogEntry {
    public String tag = null;
    public long timestamp = 0;
}
