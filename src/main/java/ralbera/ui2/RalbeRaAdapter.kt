/*
 * Binds each DetectionItem to an ItemStateBinding row and records a show event on every bind. A
 * debounced tap on the setting button records a click and registers a one-shot activity lifecycle
 * callback. On the next activity resume, that callback shows a success toast and passes the tapped
 * position to the constructor's callback.
 */
package ralbera.ui2

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import am.DetectionData.DetectionItem
import bm.ItemStateBinding
import cm.RalbeRaTracker
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.toast.ToastUtil
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder
import ph.ActivityCallbacks
import ph.ActivityLifecycle

class RalbeRaAdapter(
    val callback: (pos: Int) -> Unit
) : ItemViewBinder<DetectionItem, RalbeRaAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        item: DetectionItem
    ) {
        RalbeRaTracker.trackShow(0, item.state)
        holder.binding.run {
            txTitle.text = item.title
            txContent.text = TextUtil.formatForCountry(item.content, AppInfoHolder.getInstance().countryCode())
            btSetting.text = item.settingInfo?.text
            btSetting.setOnClickListener {
                // Ignore repeated taps in quick succession
                if (ClickUtil.isFastClick()) return@setOnClickListener
                // The position is read when the user taps, not when the row is bound, so it
                // reflects any moves since binding.
                requestDetect(holder.adapterPosition)
                // Records an empty string when settingInfo or its text is null.
                RalbeRaTracker.trackSettingClick(0, item.state, item.settingInfo?.text ?: "")
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        item: DetectionItem,
        payloads: List<Any>
    ) {
        // Payloads go straight to the base class, and no partial update is done here.
        super.onBindViewHolder(holder, item, payloads)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return ItemViewHolder(ItemStateBinding.inflate(inflater, parent, false))
    }

    fun requestDetect(pos: Int) {
      // Nothing happens on the tap itself. The toast and the callback run once, on the next
      // activity resume, using the pos captured when the user tapped.
      ActivityLifecycle.getInstance().register(object : ActivityCallbacks.Callback {

        override fun onActivityPaused(activity: Activity?) {}

        override fun onActivityResumed(activity: Activity?) {
            // Unregistering first keeps the toast and callback to a single resume.
            ActivityLifecycle.getInstance().unregister(this)
            ToastUtil.show(R.string.hh_state_detection_new_state_detect_message_notify_success)
            callback.invoke(pos)
        }
      })
    }

    class ItemViewHolder(val binding: ItemStateBinding): RecyclerView.ViewHolder(binding.root)

}
