/*
 * Gives typed access to the three child views of an inflated feature_item layout. Each view is
 * looked up once, when the binding is built. The constructor is private, so inflate is the only
 * way to get a binding.
 */
package bm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.statedetection.R

/** View binding of layout/feature_item.xml, written by hand. */
class FeatureItemBinding private constructor(val root: LinearLayout) {
    /**
     * These lookups run in property initialisers during construction, so every field is ready as
     * soon as inflate returns.
     */
    val tvFeatureText: TextView = root.findViewById(R.id.tv_feature_text)
    val tvFeatureHighlightText: TextView = root.findViewById(R.id.tv_feature_highlight_text)
    val ivIcon: NetImageView = root.findViewById(R.id.iv_icon)

    companion object {
        // With JvmStatic and JvmOverloads, Java callers get static inflate(inflater),
        // inflate(inflater, parent) and the full three-argument form.
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FeatureItemBinding =
            FeatureItemBinding(inflater.inflate(R.layout.feature_item, parent, attachToParent) as LinearLayout)
    }
}
