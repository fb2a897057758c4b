package hybrid.web

/**
 * Holds a value that may be read back.
 */
public interface ValueResult {
    /**
     * Returns the held value, or null.
     */
    fun getValue(): Any?
}
