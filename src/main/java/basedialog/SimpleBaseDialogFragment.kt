/*
 * A config built with a lambda is stored by applyConfig and applied in two steps: cancelability at
 * once, then outside-touch and window size in onStart, when the dialog and its window exist.
 */
package basedialog

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog fragment whose cancel rules and window size come from a DialogConfig. */
open class SimpleBaseDialogFragment : DialogFragment() {
    private var config: DialogConfig? = null

    fun applyConfig(config: DialogConfig) {
        this.config = config
        isCancelable = config.cancelable
    }

    override fun onStart() {
        super.onStart()
        // Without applyConfig the dialog keeps DialogFragment's defaults.
        val c = config ?: return
        dialog?.setCanceledOnTouchOutside(c.canceledOnTouchOutside)
        dialog?.window?.setLayout(c.width, c.height)
    }

    class DialogConfig(init: DialogConfig.() -> Unit) {
        internal var cancelable = true
        internal var canceledOnTouchOutside = true
        internal var width = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var height = ViewGroup.LayoutParams.WRAP_CONTENT

        /**
         * Runs after the field defaults, so the lambda overrides only what it sets: DialogConfig {
         * setWidth(MATCH_PARENT) } keeps height WRAP_CONTENT and both cancel flags true.
         */
        init {
            init()
        }

        fun setCancelable(value: Boolean) { cancelable = value }
        fun setCanceledOnTouchOutside(value: Boolean) { canceledOnTouchOutside = value }
        fun setWidth(value: Int) { width = value }
        fun setHeight(value: Int) { height = value }
    }
}
