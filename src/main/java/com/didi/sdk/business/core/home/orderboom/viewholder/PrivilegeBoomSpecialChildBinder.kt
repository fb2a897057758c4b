/*
 * Shows each privilege child item as a card in a multitype RecyclerView list, with a title, an
 * icon, price text, tags and a stack of tip rows. onCreateViewHolder inflates the card layout and
 * wraps its binding in ChildViewHolder. onBindViewHolder fills that holder from the item. Tapping
 * the card first reports the item to the constructor callback, then opens its jump link if one is
 * set.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import bv.TagItem
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse.Data.Child
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder
import ui.PrivilegeBoomSpecialBinding
import ui.PrivilegeTipItemBinding

class PrivilegeBoomSpecialChildBinder(private val clickCallback: (item: Child) -> Unit)
    : ItemViewBinder<Child, PrivilegeBoomSpecialChildBinder.ChildViewHolder>() {

    companion object

    class ChildViewHolder(val binding: PrivilegeBoomSpecialBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ChildViewHolder, item: Child) {
        holder.binding.tvTitle.text = item.title
        holder.binding.nivOrderCategoryIcon.loadImage(item.iconUrl)
        holder.binding.tvPriceTypeText.text = item.priceTypeText
        holder.binding.tflTags.tags = item.tags as? MutableList<TagItem>
        var index = 0
        /**
         * Holders are recycled, so tip rows from the previously bound item must be cleared or they
         * would pile up.
         */
        holder.binding.llPrivilegeTip.removeAllViews()
        /**
         * With no tips this is 0 and nothing is added; with 3 tips, indices 0 and 1 get the margin
         * and index 2 does not.
         */
        var tipSize: Int = item.tips?.size ?: 0
        item.tips?.forEach {
            val itemTipBinding = PrivilegeTipItemBinding.inflate(LayoutInflater.from(holder.itemView.context))
            itemTipBinding.tvTip.text = it
            // Every tip except the last one gets a bottom spacing
            if (index < tipSize-1) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = dimenToPx(R.dimen._8_dp)
                }
                itemTipBinding.root.layoutParams = layoutParams
            }
            holder.binding.llPrivilegeTip.addView(itemTipBinding.root)
            index++
        }
        /**
         * Setting the listener on each bind replaces the old one, so a click always reports the
         * item bound now.
         */
        holder.binding.root.setOnClickListener {
            clickCallback.invoke(item)
            if (!TextUtil.isEmpty(item.jumpUrl)) {
                PageNameResolver.getInstance().openUrl(holder.itemView.context, item.jumpUrl ?: "")
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChildViewHolder {
        // The parent is passed without attaching, because RecyclerView adds the view itself.
        val binding = PrivilegeBoomSpecialBinding.inflate(inflater, parent, false)
        return ChildViewHolder(binding)
    }
}
