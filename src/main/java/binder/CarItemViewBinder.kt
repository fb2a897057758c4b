/*
 * Binds each CarItem to a TextView row inflated from hh_sfc_item_selection: the title comes from
 * item.item and the selected state from item.selected.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import me.drakeet.multitype.ItemViewBinder
import selection.SelectionItems.CarItem

/** A car of the confirm dialog: its title, selected state; a tap hands the item to onClick. */
class CarItemViewBinder(private val onClick: (CarItem) -> Unit) :
    ItemViewBinder<CarItem, CarItemViewBinder.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.hh_sfc_item_selection, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, item: CarItem) {
        holder.text.text = item.item.title()
        holder.text.isSelected = item.selected
        /**
         * The listener is set on every bind, so a recycled row reports its current item, not an
         * earlier one.
         */
        holder.text.setOnClickListener { onClick(item) }
    }
}
