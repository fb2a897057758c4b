/*
 * Dialog fragment that shows a route model as plain text: the title line, if there is one, above a
 * "from -> to" line. A caller builds it with newInstance, which sets travelId and model, may set a
 * dismiss listener, then calls show to add it under TAG. The fields are plain properties, not
 * Bundle arguments, so a fragment re-created by the system has them null.
 */
package sfcroutedialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel

/** Shows a travel's route: its title and from -> to. */
class RouteDialogFragment : DialogFragment() {
    interface DismissListener {
        fun onDismiss()
    }

    var travelId: String? = null
        private set
    var model: SFCRouteDialogModel? = null
        private set
    private var dismissListener: DismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // listOfNotNull drops only a null title; the route entry is never null, so with no
            // model the text is just " -> ".
            text = listOfNotNull(model?.title, "${model?.fromName.orEmpty()} -> ${model?.toName.orEmpty()}")
                .joinToString("\n")
        }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun show(fm: FragmentManager) = show(fm, TAG)

    /**
     * True while the dialog window shows, or while the fragment is added and not being removed, so
     * an added fragment with a hidden dialog also counts as showing.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true || (isAdded && !isRemoving)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the fragment's own dismiss handling, on every dismissal.
        dismissListener?.onDismiss()
    }

    companion object {
        const val TAG = "RouteDialogFragment"

        fun newInstance(travelId: String, model: SFCRouteDialogModel): RouteDialogFragment =
            RouteDialogFragment().apply {
                this.travelId = travelId
                this.model = model
            }
    }
}
