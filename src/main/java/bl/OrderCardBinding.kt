package bl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.core.broadorder.widget.CheatRecordTextView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.widget.TagFlowLayout

/** View binding of hh_sfc_layout_order_card. */
class OrderCardBinding private constructor(val root: View) {
    val tvInviteBtn: CheatRecordTextView = root.findViewById(R.id.tvInviteBtn)
    val tvMatchText: TextView = root.findViewById(R.id.tvMatchText)
    val tvDepartureTime: TextView = root.findViewById(R.id.tvDepartureTime)
    val llFromAddress: LinearLayout = root.findViewById(R.id.llFromAddress)
    val tvFromAddress: TextView = root.findViewById(R.id.tvFromAddress)
    val tvFromDist: TextView = root.findViewById(R.id.tvFromDist)
    val llToAddress: LinearLayout = root.findViewById(R.id.llToAddress)
    val tvToAddress: TextView = root.findViewById(R.id.tvToAddress)
    val tvToDist: TextView = root.findViewById(R.id.tvToDist)
    val tvPayPrice: TextView = root.findViewById(R.id.tvPayPrice)
    val tflTagFlowLayout: TagFlowLayout = root.findViewById(R.id.tflTagFlowLayout)
    val cardItemTitleLayout: View = root.findViewById(R.id.cardItemTitleLayout)
    val tvTopRightTag: TextView = root.findViewById(R.id.tvTopRightTag)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            OrderCardBinding(inflater.inflate(R.layout.hh_sfc_layout_order_card, parent, attach))
    }
}
