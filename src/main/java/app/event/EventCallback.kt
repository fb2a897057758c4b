/*
 * A callback receives an event key together with a string-keyed info map.
 */
package app.event

interface EventCallback {
    fun onEvent(key: String, info: Map<String, Any>)
}
