/*
 * Collects optional event handlers for a FloatView through a Kotlin receiver lambda: configure
 * makes a FloatBuilder, runs the caller's block so its on-methods store each handler, then
 * publishes the result as builder.
 */
package floatview.dsl

import com.didi.onefloat.FloatView

class FloatDsl {

    /**
     * Reading this before the first configure call throws UninitializedPropertyAccessException.
     */
    lateinit var builder: FloatBuilder

    inner class FloatBuilder {
        /**
         * Each handler stays null until its setter runs, so callers must null-check before
         * invoking.
         */
        internal var show: ((FloatView?) -> Unit)? = null
        internal var drag: ((FloatView?) -> Unit)? = null
        internal var createdResult: ((Boolean, String) -> Unit)? = null
        internal var hide: ((FloatView?) -> Unit)? = null
        internal var dragEnd: ((FloatView?) -> Unit)? = null
        internal var dismiss: (() -> Unit)? = null
        internal var touchDown: ((FloatView?) -> Unit)? = null
        internal var beforeDismiss: ((FloatView?) -> Unit)? = null
        /**
         * Calling a setter twice keeps only the last action.
         */
        fun onDragEnd(action: (FloatView?) -> Unit) {
            dragEnd = action
        }

        fun onDrag(action: (FloatView?) -> Unit) {
            drag = action
        }

        fun onShow(action: (FloatView?) -> Unit) {
            show = action
        }

        fun onTouchDown(action: (FloatView?) -> Unit) {
            touchDown = action
        }

        fun onDismiss(action: () -> Unit) {
            dismiss = action
        }

        fun onHide(action: (FloatView?) -> Unit) {
            hide = action
        }

        fun onCreatedResult(action: (Boolean, String) -> Unit) {
            createdResult = action
        }

        fun onBeforeDismiss(action: (FloatView?) -> Unit) {
            beforeDismiss = action
        }
    }

    // Builds a fresh set of callbacks and replaces the current one.
    fun configure(builder: FloatBuilder.() -> Unit) {
        val newBuilder = FloatBuilder()
        builder.invoke(newBuilder)
        // Assigned only after the block finishes, so if the block throws, the previous builder
        // stays in place.
        this.builder = newBuilder
    }
}
