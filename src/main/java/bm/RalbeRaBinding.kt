/*
 * Binds the views of the ralbe_ra layout: title, location line, feature and label containers, and
 * the start button. All lookups run once at construction. llFeatures and llLabels are the
 * containers that child rows are added into.
 */
package bm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.statedetection.R

/** View binding of layout/ralbe_ra.xml, written by hand. */
class RalbeRaBinding private constructor(val root: LinearLayout) {
    val titleTv: TextView = root.findViewById(R.id.title_tv)
    val locationTv: TextView = root.findViewById(R.id.location_tv)
    /**
     * The location line is built from an icon, text and a second icon on either side of
     * locationTip.
     */
    val locationLeftIcon: NetImageView = root.findViewById(R.id.location_left_icon)
    val locationTip: TextView = root.findViewById(R.id.location_tip)
    val locationRightIcon: NetImageView = root.findViewById(R.id.location_right_icon)
    /**
     * llFeatures and llLabels are plain LinearLayouts whose children are added at run time.
     */
    val llFeatures: LinearLayout = root.findViewById(R.id.ll_features)
    val llLabels: LinearLayout = root.findViewById(R.id.ll_labels)
    val btStartOff: TextView = root.findViewById(R.id.bt_start_off)

    companion object {
        // Static inflate for Java callers; by default it leaves the root unattached.
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RalbeRaBinding =
            RalbeRaBinding(inflater.inflate(R.layout.ralbe_ra, parent, attachToParent) as LinearLayout)
    }
}
