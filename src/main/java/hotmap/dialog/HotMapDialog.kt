/*
 * Bottom-style dialog that enlarges the icon to a fixed square and raises the content text size by
 * adjusting the views the parent class returns before handing them back.
 */
package hotmap.dialog

import android.view.ViewGroup
import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenPx
import com.didi.sdk.tools.widgets.KfTextView

class HotMapDialog(dialogInfo: DialogServiceProvider.DialogInfo) :
    HHDialogFragment(dialogInfo) {
    override fun getIconImageView(): ImageView? {
        val iconIV = super.getIconImageView()
        if (iconIV != null) {
            // The existing layout params are edited in place and assigned back so the view lays
            // itself out again at the new size.
            val iconIVParam: ViewGroup.LayoutParams = iconIV.layoutParams
            val size = R.dimen._150_dp
            iconIVParam.height = size.dimenPx
            iconIVParam.width = size.dimenPx
            iconIV.layoutParams = iconIVParam
        }
        return iconIV
    }

    override fun getContentTextView(): KfTextView? {
        val contentTV = super.getContentTextView()
        // A null view is returned unchanged.
        contentTV?.setTextSize(18f)
        return contentTV
    }
}
