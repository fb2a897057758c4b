/*
 * Binds the title, content and button views of item_state once, at construction, so callers reach
 * them as fields. The companion inflate is the only way in.
 */
package bm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.statedetection.R

/** View binding of layout/item_state.xml, written by hand. */
class ItemStateBinding private constructor(val root: LinearLayout) {
    val txTitle: TextView = root.findViewById(R.id.tx_title)
    val txContent: TextView = root.findViewById(R.id.tx_content)
    val btSetting: TextView = root.findViewById(R.id.bt_setting)

    companion object {
        // Java sees a static inflate with one-, two- and three-argument overloads, and the
        // defaults match LayoutInflater's usual detached inflation.
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemStateBinding =
            ItemStateBinding(inflater.inflate(R.layout.item_state, parent, attachToParent) as LinearLayout)
    }
}
