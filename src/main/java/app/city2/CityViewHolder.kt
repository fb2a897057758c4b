/*
 * Shows a city's name in a list row; tapping the row hands that city's model back as an OK result
 * under the "result_city_data" key and finishes the host activity.
 */
package app.city2

import android.app.Activity
import android.content.Intent
import android.view.View
import citylist.CityItem
import databinding.ItemCityBinding

class CityViewHolder(
    val binding: ItemCityBinding
) : CityBaseViewHolder(binding.root) {

    override fun bind(itemData: CityBaseViewHolder.CityItemData?, position: Int) {
        // A null or non-CityItem payload gives null here, so the name stays blank and a tap
        // returns a null extra.
        val cityItem = itemData?.data as? CityItem

        binding.tvCityName.text = cityItem?.cityModel?.cityName

        binding.root.setOnClickListener { view ->
            onItemClick(this, cityItem, view)
        }
    }

    companion object {
        private fun onItemClick(holder: CityViewHolder, cityItem: CityItem?, view: View) {
            // If the row's context is not an Activity, the tap does nothing.
            val activity = holder.binding.root.context as? Activity

            activity?.let {
                val intent = Intent()
                intent.putExtra("result_city_data", cityItem?.cityModel)
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }
}
