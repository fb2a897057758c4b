/*
 * Binds seat counts to the same selection row as cars; disableSeats is the highest count that
 * cannot be chosen.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import me.drakeet.multitype.ItemViewBinder
import selection.SelectionItems.SeatItem

/** A seat count of the confirm dialog; counts up to disableSeats are disabled and take no taps. */
class SeatItemViewBinder(private val disableSeats: Int, private val onClick: (SeatItem) -> Unit) :
    ItemViewBinder<SeatItem, SeatItemViewBinder.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.hh_sfc_item_selection, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, item: SeatItem) {
        holder.text.text = item.value.toString()
        holder.text.isSelected = item.selected
        /**
         * With disableSeats 2, counts 1 and 2 are disabled and 3 is enabled.
         */
        holder.text.isEnabled = item.value > disableSeats
        /**
         * The listener repeats the test, so a tap on a disabled count never reaches onClick.
         */
        holder.text.setOnClickListener { if (item.value > disableSeats) onClick(item) }
    }
}
