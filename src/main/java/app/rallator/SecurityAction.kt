/*
 * Lambda-compatible interface for a no-argument action with no result.
 */
package app.rallator

fun interface SecurityAction {
    fun execute()
}
