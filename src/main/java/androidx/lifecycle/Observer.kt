package androidx.lifecycle

/**
 * Declared as a fun interface, so a lambda can act as an observer.
 */
fun interface Observer<T> {
    /**
     * Called when the data is changed.
     * @param value  The new data
     */
    fun onChanged(value: T)
}
