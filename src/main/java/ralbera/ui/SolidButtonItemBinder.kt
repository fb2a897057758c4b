/*
 * Binds a RalbeRaItem card into a recycler row with a filled button. Each bind reports an exposure
 * and fills the title and content. The button is shown only when its text is non-empty. Clicking
 * it opens the button's url and reports the click. The view holder only keeps the inflated
 * binding, so later binds reuse its views.
 */
package ralbera.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ralbera.databinding.ItemRalbeRaBinding
import ralbera.model.DetectionData.RalbeRaItem
import ralbera.track.RalbeRaTracker

import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.statedetection.R

import me.drakeet.multitype.ItemViewBinder

class SolidButtonItemBinder(private val mContext: Context) :
    ItemViewBinder<RalbeRaItem, SolidButtonItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: RalbeRaItem) {
        //上报卡片曝光埋点事件
        RalbeRaTracker.trackShow(1, item.type)
        val binding: ItemRalbeRaBinding = holder.binding
        binding.txTitle.text = item.title
        binding.txContent.text = item.content
        // Both branches set visibility because rows are recycled. A row that showed a button must
        // hide it when the next item's button text is null or empty.
        if (!TextUtils.isEmpty(item.button?.text)) {
            binding.btSetting.visibility = View.VISIBLE
            binding.btSetting.setTextColor(binding.btSetting.resources.getColor(R.color.white))
            binding.btSetting.text = item.button?.text
            binding.btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
            binding.btSetting.setOnClickListener {
                // Here `this` is the binder, which the companion method needs to reach mContext.
                handleSettingClick(item, this, it)
            }
        } else {
            binding.btSetting.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding: ItemRalbeRaBinding = ItemRalbeRaBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemRalbeRaBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private fun handleSettingClick(item: RalbeRaItem, binder: SolidButtonItemBinder, view: View) {
            // A null url skips opening the page, but the click is still reported, with an empty
            // label if the button text is null.
            if (item.button?.url != null) {
                PageNameResolver.getInstance().open(binder.mContext, item.button?.url!!)
            }
            //上报按钮点击埋点事件
            RalbeRaTracker.trackClick(1, item.type, item.button?.text ?: "")
        }
    }
}
