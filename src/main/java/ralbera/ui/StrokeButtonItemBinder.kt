/*
 * Binds a RalbeRaItem card into a recycler row with an outlined button in dark text. Each bind
 * reports an exposure and sets the title. It passes the content through TextUtil.formatText
 * together with the app name. The button appears only for non-empty text, and a click opens its
 * url when one is present, then reports the click. The view holder just keeps the inflated binding
 * for reuse.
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

import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil

import me.drakeet.multitype.ItemViewBinder

class StrokeButtonItemBinder(private val mContext: Context) :
    ItemViewBinder<RalbeRaItem, StrokeButtonItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: RalbeRaItem) {
        //上报卡片曝光埋点事件
        RalbeRaTracker.trackShow(1, item.type)
        val binding: ItemRalbeRaBinding = holder.binding
        binding.txTitle.text = item.title
        // The app name comes from AppInfoHolder on every bind and is handed to formatText with the
        // raw content.
        binding.txContent.text = TextUtil.formatText(item.content, AppInfoHolder.getAppInfo().appName)
        // Visibility is set in both branches since recycled rows may carry a previous item's
        // button.
        if (!TextUtils.isEmpty(item.button?.text)) {
            binding.btSetting.visibility = View.VISIBLE
            binding.btSetting.setTextColor(binding.btSetting.resources.getColor(R.color.color_333333))
            binding.btSetting.text = item.button?.text
            binding.btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_stroke_button)
            binding.btSetting.setOnClickListener {
                // `this` is the binder, passed so the companion method can use its context.
                handleSettingClick(item, this, it)
            }
        } else {
            binding.btSetting.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The row is not attached here; RecyclerView attaches it when laying out.
        val binding: ItemRalbeRaBinding = ItemRalbeRaBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemRalbeRaBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private fun handleSettingClick(item: RalbeRaItem, binder: StrokeButtonItemBinder, view: View) {
            // Opening needs a url that is neither null nor empty. The click is reported either
            // way, using an empty string when the button text is null.
            if (!TextUtils.isEmpty(item.button?.url)) {
                item.button?.url?.let { PageNameResolver.getInstance().open(binder.mContext, it) }
            }
            //上报按钮点击埋点事件
            RalbeRaTracker.trackClick(1, item.type, item.button?.text ?: "")
        }
    }
}
