package app.city2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the city list; bind() shows one CityItemData. */
abstract class CityBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class CityItemData(val data: Any?)

    abstract fun bind(itemData: CityItemData?, position: Int)
}
