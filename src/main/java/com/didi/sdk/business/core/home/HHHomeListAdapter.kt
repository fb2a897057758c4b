/*
 * onListChanged swaps in the whole list and redraws every row. Each item's getType() is its view
 * type, and onCreateViewHolder maps 5 and 6 to the weak holder and any other value to the normal
 * holder.
 */
package com.didi.sdk.business.core.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.msgcard.HomeNormalNewMsgViewHolder
import app.home.msgcard.WeakMsgHolder
import com.didi.sdk.business.core.home.api.HomeListApi

/** The home list: message cards (types 3 and 20 normal, 5 and 6 weak) over HomeListApi's items. */
class HHHomeListAdapter : RecyclerView.Adapter<HHHomeListAdapter.HomeHolder>(), HomeListApi.ListListener {
    private var items: List<HomeListApi.ItemData> = emptyList()

    override fun onListChanged(items: List<HomeListApi.ItemData>) {
        // The list reference is kept as given, not copied.
        this.items = items
        // Every row is rebound, with no per-item change animation.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * A type missing from onCreateViewHolder's cases still gets the normal holder.
     */
    override fun getItemViewType(position: Int) = items[position].getType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            5, 6 -> WeakMsgHolder.createHolder(inflater, parent)
            else -> HomeNormalNewMsgViewHolder.create(inflater, parent)
        }
    }

    /**
     * The holder does all the binding and receives both the item and its position.
     */
    override fun onBindViewHolder(holder: HomeHolder, position: Int) = holder.bind(items[position], position)

    abstract class HomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: HomeListApi.ItemData, position: Int)
    }

    abstract class BaseViewHolder(itemView: View) : HomeHolder(itemView)
}
