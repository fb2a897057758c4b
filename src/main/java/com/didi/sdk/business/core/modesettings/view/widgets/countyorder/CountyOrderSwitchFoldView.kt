/*
 * Shows a region's title as a tappable row and opens the region's jump URL when the row is tapped.
 * The init block inflates the layout into this LinearLayout and keeps the title view. bindRegion
 * then decides whether the row is visible and attaches the click listener. A tap goes through
 * onSwitchClick, which ignores rapid repeat taps before opening the URL through PageNameResolver.
 * Call bindRegion before the row shows useful content.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.countyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.CountyOrder
import com.didi.sdk.foundation.tools.setTextSafely
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

class CountyOrderSwitchFoldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * This is assigned once in init and is never null afterward.
     */
    private val titleTv: KfTextView

    init {
        // The layout is inflated with this view as its parent, so inflate returns this view and
        // findViewById searches the inflated children.
        titleTv = LayoutInflater.from(context).inflate(R.layout.hh_modesettings_layout_county_order_switch_fold, this).let {
            it.findViewById<KfTextView>(R.id.county_order_switch_fold_title_tv)
        }
    }

    private fun onSwitchClick(region: CountyOrder.CountyRegion?, v: View) {
        // Ignore repeated taps in quick succession
        if (ClickUtil.isFastClick()) return
        // If the region, its info or its jumpUrl is null, or the URL is empty, the tap does
        // nothing.
        region?.info?.let {
            it.jumpUrl?.let { jumpUrl ->
                jumpUrl.takeIf { TextUtil.isEmpty(jumpUrl).not() }?.let { url ->
                    PageNameResolver.get().openUrl(context, url)
                }
            }
        }
    }

    fun bindRegion(region: CountyOrder.CountyRegion?) {
        // A disabled region is hidden. A null region passes this check, but its title is null, so
        // the next check hides it.
        if (region != null && region.isEnabled.not()) {
            visibility = View.GONE
            return
        }
        val title = region?.info?.title
        if (TextUtil.isEmpty(title)) {
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE
        titleTv.setTextSafely(title)
        // Each bind replaces the previous listener, so a tap always uses the most recently bound
        // region.
        this.setOnClickListener {
            onSwitchClick(region, it)
        }
    }
}
