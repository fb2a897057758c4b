/*
 * Shows a list of TagItem as TextViews in a LinearLayout, rebuilt entirely whenever tags is
 * assigned.
 */
package bv

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A row of tags: setting tags replaces the shown ones. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var tags: MutableList<TagItem>? = null
        set(value) {
            field = value
            // Old children are cleared first, so assigning the same list twice does not duplicate
            // its tags, and assigning null leaves the row empty.
            removeAllViews()
            value?.forEach { tag ->
                addView(TextView(context).apply {
                    text = tag.text
                    // parseColor throws on a null or unrecognised string; runCatching drops that
                    // failure, so the tag keeps the default text color.
                    runCatching { setTextColor(Color.parseColor(tag.textColor)) }
                })
            }
        }

    /**
     * Same effect as assigning tags.
     */
    fun setTagList(list: ArrayList<TagItem>) {
        tags = list
    }
}
