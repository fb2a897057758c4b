/*
 * Shows a list of selectable entries in a RecyclerView, each row with a title and a description,
 * and gives the chosen row a rounded gradient background with white text. onBindViewHolder reads
 * each entry's selected flag and picks either the gradient or a fixed drawable with darker text.
 * Tapping an unselected row records its title with the tracker, clears the flag on every entry,
 * sets it on the tapped one and rebinds all rows. The caller's list is changed in place, so the
 * caller sees the new selection.
 */
package obmezo

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.modesettings.ModeSettingsTracker
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.RealItems

class ObmeZoAdapter(
    private val context: Context,
    private val items: ArrayList<RealItems.IsDirect>,
) : RecyclerView.Adapter<ObmeZoAdapter.ObmeZoViewHolder>() {

    companion object {
        /**
         * Radius in dp for all four corners of the selected row, turned into pixels at bind time;
         * at density 3.0 it becomes 30px.
         */
        private const val cornerRadiusDp = 10f
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the row's layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ObmeZoViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.hh_modesettings_dest_level_item_layout,
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ObmeZoViewHolder, position: Int) {
        val item = items[position]
        holder.titleTextView.text = item.title
        holder.descTextView.text = item.desc
        // Any selected value other than 1 takes the unselected branch, so only 1 counts as chosen.
        if (item.selected == 1) {
            val colors = arrayOf(
                AppInfoHolder.getInstance().gradientStartColor(),
                AppInfoHolder.getInstance().gradientEndColor()
            )
            // Two colors make a two-entry list, so styleGradient builds a gradient rather than a
            // flat fill; a color string that fails to parse becomes transparent.
            holder.itemView.background = GradientDrawable().styleGradient(
                colors.toList(),
                GradientDrawable.Orientation.RIGHT_LEFT,
                cornerRadiusDp.dpToPx(),
                cornerRadiusDp.dpToPx(),
                cornerRadiusDp.dpToPx(),
                cornerRadiusDp.dpToPx()
            )
            holder.titleTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.descTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            // Setting the resource here replaces any gradient that a recycled holder still carries
            // from a selected entry.
            holder.itemView.setBackgroundResource(R.drawable.hh_modesettings_on_way_level_low_bg)
            holder.titleTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_black
                )
            )
            holder.descTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_969699
                )
            )
        }
        // The listener captures the item from this bind; when the holder is rebound for another
        // position, the listener is replaced.
        holder.itemView.setOnClickListener {
            // Only an unselected item switches the selection
            if (item.selected == 0) {
                ModeSettingsTracker.trackSelectedTitle(item.title)
                // Clearing every entry first leaves the tapped entry as the only one flagged 1
                // after the click.
                items.forEach { entry -> entry.selected = 0 }
                item.selected = 1
                // A full rebind is needed because the previously selected row sits at an unknown
                // position and must lose its gradient too.
                notifyDataSetChanged()
            }
        }
    }

    class ObmeZoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.dest_level_title)
        val descTextView: TextView = itemView.findViewById(R.id.dest_level_desc)
    }

    /**
     * Uses the system display metrics, not the context's resources, to turn dp into pixels.
     */
    private fun Float.dpToPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

    /**
     * 对 GradientDrawable 进行样式配置：颜色/方向以及圆角。
     * @param colorStrings 颜色数组，格式如 ["#FF0000", "#FF9800"]，若长度 >= 2 用于渐变
     * @param orientation 渐变方向，默认 左右渐变
     * @param topLeftRadius 左上角
     * @param topRightRadius 右上角
     * @param bottomRightRadius 右下角
     * @param bottomLeftRadius 左下角
     * @return 传入的 drawable
     */
    private fun GradientDrawable.styleGradient(
        colorStrings: List<String?>?,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        var applied = false
        // With two or more entries every color goes into the gradient; for example, one bad string
        // among three gives a transparent stop at that position.
        if (colorStrings != null && colorStrings.size >= 2) {
            val colors = colorStrings.map { hex -> parseColorOrDefault(hex) }
            this.colors = colors.toIntArray()
            applied = true
        }
        if (!applied) {
            // With a null list, an empty list or a single entry, the first entry or transparent is
            // used as a solid fill.
            val single = colorStrings?.getOrNull(0)
            this.setColor(parseColorOrDefault(single))
        }
        this.orientation = orientation
        // GradientDrawable expects an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each value is repeated.
        this.cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        return this
    }

    private fun parseColorOrDefault(hex: String?, @ColorInt defaultColor: Int = Color.TRANSPARENT): Int {
        return if (hex == null) defaultColor else {
            // Color.parseColor throws on input it cannot parse, and runCatching turns that into
            // the default.
            runCatching { Color.parseColor(hex) }.getOrDefault(defaultColor)
        }
    }
}
