/*
 * Inflates hh_sfc_layout_travel_confirm with no parent and looks up its views once, at
 * construction. The included title and bottom layouts get nested holders that search only their
 * own roots. Instances come only from inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R

/** View binding of hh_sfc_layout_travel_confirm (title and bottom parts as their own bindings). */
class SfcTravelConfirmBinding private constructor(val root: View) {
    /**
     * Searches the included title layout's root, so these ids resolve inside that include rather
     * than across the whole page.
     */
    class LayoutTitle(val root: View) {
        val ivClose: ImageView = root.findViewById(R.id.ivClose)
        val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    }

    class LayoutBottom(val root: View) {
        val tvConfirm: TextView = root.findViewById(R.id.tvConfirm)
    }

    /**
     * Properties initialise in declaration order once root is set, so each findViewById runs
     * exactly once per binding.
     */
    val layoutTitle = LayoutTitle(root.findViewById(R.id.layoutTitle))
    val rvCarList: RecyclerView = root.findViewById(R.id.rvCarList)
    val tvSeatTitle: TextView = root.findViewById(R.id.tvSeatTitle)
    val rvSeatList: RecyclerView = root.findViewById(R.id.rvSeatList)
    val layoutBottom = LayoutBottom(root.findViewById(R.id.layoutBottom))

    companion object {
        fun inflate(inflater: LayoutInflater) =
            SfcTravelConfirmBinding(inflater.inflate(R.layout.hh_sfc_layout_travel_confirm, null, false))
    }
}
