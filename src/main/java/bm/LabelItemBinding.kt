/*
 * Wraps label_item, whose inflated root is itself the TextView, so there are no child lookups. The
 * binding only carries that root.
 */
package bm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.statedetection.R

/** View binding of layout/label_item.xml, written by hand. */
class LabelItemBinding private constructor(val root: TextView) {

    /**
     * The result of inflate is cast straight to TextView, so the layout's root element must be a
     * TextView for this to succeed.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LabelItemBinding =
            LabelItemBinding(inflater.inflate(R.layout.label_item, parent, attachToParent) as TextView)
    }
}
