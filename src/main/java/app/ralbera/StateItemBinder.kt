/*
 * Binds RalbeRaItem rows in a multitype RecyclerView list. Each bind logs a shown event, fills in
 * the title and content, and styles a button that opens system settings and logs a click. The view
 * holder only carries the inflated binding. Both tracker calls pass the constant 1 along with the
 * item id.
 */
package app.ralbera

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import am.DetectionData.RalbeRaItem
import bm.ItemRalbeRaBinding
import cm.RalbeRaTracker
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.AppUtils
import me.drakeet.multitype.ItemViewBinder

class StateItemBinder : ItemViewBinder<RalbeRaItem, StateItemBinder.StateItemViewHolder>() {

    override fun onBindViewHolder(holder: StateItemViewHolder, item: RalbeRaItem) {
        // This runs on every bind, so a row scrolled back into view is logged again.
        RalbeRaTracker.trackItemShown(1, item.id)
        
        holder.binding.txTitle.text = item.title
        holder.binding.txContent.text = item.content
        // Visibility, colour and background are reset on each bind because recycled holders keep
        // the view state of earlier items.
        holder.binding.btSetting.visibility = View.VISIBLE
        holder.binding.btSetting.setTextColor(holder.binding.btSetting.resources.getColor(R.color.white))
        
        // When buttonInfo is null, the button stays visible with no text.
        holder.binding.btSetting.text = item.buttonInfo?.text
        holder.binding.btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
        
        holder.binding.btSetting.setOnClickListener {
            handleSettingClick(item, it)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StateItemViewHolder {
        // The binding is not attached to the parent because RecyclerView adds the item view
        // itself.
        return StateItemViewHolder(
            ItemRalbeRaBinding.inflate(inflater, parent, false)
        )
    }

    private fun handleSettingClick(item: RalbeRaItem, view: View) {
        // Settings are opened with the app context from BusinessApi, not the clicked view's
        // context.
        val context: Context = BusinessApi.getInstance().getAppContext()
        AppUtils.openSettings(context, null)
        
        // A missing button text is reported as an empty string.
        RalbeRaTracker.trackItemClicked(
            1,
            item.id,
            item.buttonInfo?.text.orEmpty()
        )
    }

    class StateItemViewHolder(val binding: ItemRalbeRaBinding) : RecyclerView.ViewHolder(binding.root)
}
