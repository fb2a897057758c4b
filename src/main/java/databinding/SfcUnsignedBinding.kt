/*
 * Inflates hh_sfc_layout_unsigned without a parent and keeps references, found once at
 * construction, to its header, scrolling image, agreement check, tip and button views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.tools.widgets.NetImageView

/** View binding of hh_sfc_layout_unsigned. */
class SfcUnsignedBinding private constructor(val root: ConstraintLayout) {
    val vGradientHeader: View = root.findViewById(R.id.vGradientHeader)
    val svImgContainer: ScrollView = root.findViewById(R.id.svImgContainer)
    val nivImg: NetImageView = root.findViewById(R.id.nivImg)
    val ivCheckAgree: ImageView = root.findViewById(R.id.ivCheckAgree)
    val tvAgreeTip: TextView = root.findViewById(R.id.tvAgreeTip)
    val tvAgreeBtn: TextView = root.findViewById(R.id.tvAgreeBtn)

    companion object {
        // The layout's root must be a ConstraintLayout or the cast throws; with a null parent the
        // caller attaches the root itself.
        fun inflate(inflater: LayoutInflater) =
            SfcUnsignedBinding(inflater.inflate(R.layout.hh_sfc_layout_unsigned, null, false) as ConstraintLayout)
    }
}
