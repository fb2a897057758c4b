/*
 * Declares a callback that receives a boolean offline state.
 */
package app.push

import annotations.Keep2

@Keep2
interface OfflineListener {
    fun setOffline(isOffline: Boolean)
}
