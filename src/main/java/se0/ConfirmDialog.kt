/*
 * The Builder creates the dialog up front and stores on it two string resources and a listener;
 * build returns that same instance. onCreateView then shows the two texts as stacked TextViews.
 * Each tap goes to the listener together with the dialog itself.
 */
package se0

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

/** A two-choice dialog: revise or delete. */
class ConfirmDialog : DialogFragment() {
    /**
     * These are used as resource ids by setText, so the Builder must set them before the view is
     * created.
     */
    private var reviseText = 0
    private var deleteText = 0
    private var listener: Listener? = null
    /**
     * Null until onCreateView runs; the views are exposed so callers can reach them.
     */
    var reviseView: TextView? = null
        private set
    var deleteView: TextView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        reviseView = TextView(context).apply {
            setText(reviseText)
            // With no listener a tap does nothing, and the dialog does not dismiss itself here.
            setOnClickListener { listener?.onRevise(this@ConfirmDialog) }
        }
        deleteView = TextView(context).apply {
            setText(deleteText)
            setOnClickListener { listener?.onDelete(this@ConfirmDialog) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(reviseView)
            addView(deleteView)
        }
    }

    interface Listener {
        fun onRevise(dialog: DialogFragment)
        fun onDelete(dialog: DialogFragment)
    }

    class Builder {
        private val dialog = ConfirmDialog()

        fun setReviseText(@StringRes text: Int) = apply { dialog.reviseText = text }

        fun setDeleteText(@StringRes text: Int) = apply { dialog.deleteText = text }

        fun setListener(listener: Listener) = apply { dialog.listener = listener }

        /**
         * Returns the one dialog this Builder holds, so calling build twice gives the same
         * instance.
         */
        fun build(): ConfirmDialog = dialog
    }
}
