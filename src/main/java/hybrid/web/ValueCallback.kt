package hybrid.web

/**
 * Callback that receives a value.
 */
public interface ValueCallback<T> : ValueResult {
    /**
     * Delivers a value to this callback.
     */
    public fun onReceiveValue(value: T)
}
