/*
 * Declares a contract for running a component, optionally reporting back through a callback.
 */
package component

import component.model.Component

interface ComponentExecutor {
    /**
     * Both arguments default to null, so implementations must accept calls that omit either one.
     */
    fun execute(component: Component? = null, callback: Component.Callback? = null)
}
