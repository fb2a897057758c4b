/*
 * Defines a generic holder whose current value is read through value() and which registers and
 * unregisters ValueObserver instances.
 */
package app.state

interface ObservableValue<T> {

    /**
     * The return type is T?, so callers must handle null even when T itself is non-null.
     */
    fun value(): T?

    fun addObserver(observer: ValueObserver)

    fun removeObserver(observer: ValueObserver)
}
