/*
 * Holds the tv_tip text view of the privilege_tip_item layout. inflate inflates the layout and
 * casts the result to LinearLayout; with attachToParent true, the result is the parent.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.home.R

/** View binding of layout/privilege_tip_item.xml, written by hand. */
class PrivilegeTipItemBinding private constructor(val root: LinearLayout) {
    /**
     * Looked up once at construction; a missing id fails here, since the property is non-null.
     */
    val tvTip: TextView = root.findViewById(R.id.tv_tip)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PrivilegeTipItemBinding =
            PrivilegeTipItemBinding(inflater.inflate(R.layout.privilege_tip_item, parent, attachToParent) as LinearLayout)
    }
}
