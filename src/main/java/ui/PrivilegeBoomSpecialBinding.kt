/*
 * Holds the views of the privilege_boom_special layout, each looked up once by id when the binding
 * is built. inflate inflates the layout, casts the result to LinearLayout and wraps it. With
 * attachToParent true, the inflater returns the parent rather than the layout root, so the cast
 * then depends on the parent's type.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.home.R

/** View binding of layout/privilege_boom_special.xml, written by hand. */
class PrivilegeBoomSpecialBinding private constructor(val root: LinearLayout) {
    /**
     * The properties are non-null types, so an id missing from the layout fails here, while the
     * binding is built.
     */
    val nivOrderCategoryIcon: NetImageView = root.findViewById(R.id.niv_order_category_icon)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val tvPriceTypeText: TextView = root.findViewById(R.id.tv_price_type_text)
    val tflTags: bv.TagFlowLayout = root.findViewById(R.id.tfl_tags)
    val llPrivilegeTip: LinearLayout = root.findViewById(R.id.ll_privilege_tip)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PrivilegeBoomSpecialBinding =
            PrivilegeBoomSpecialBinding(inflater.inflate(R.layout.privilege_boom_special, parent, attachToParent) as LinearLayout)
    }
}
