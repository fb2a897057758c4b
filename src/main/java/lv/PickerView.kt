/*
 * A vertical list of centered text rows in which a click selects that row. Selection marks exactly
 * one child view as selected.
 */
package lv

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** One picker column: a list of rows, one of them selected (select(index) selects a row). */
class PickerView(context: Context) : LinearLayout(context) {
    var selectedIndex = 0
        private set
    private var rows: List<Any?> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setRows(items: List<Any?>) {
        rows = items
        removeAllViews()
        items.forEachIndexed { i, item ->
            addView(TextView(context).apply {
                text = item.toString()
                gravity = Gravity.CENTER
                setOnClickListener { select(i) }
            })
        }
        // Keeps the previous selection clamped to the last row, so index 4 becomes 2 for three new
        // rows. With no rows, select ignores the index and selectedIndex is left as it was.
        select(selectedIndex.coerceAtMost((items.size - 1).coerceAtLeast(0)))
    }

    fun select(index: Int) {
        // Indexes outside the rows are ignored.
        if (index !in rows.indices) return
        selectedIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
    }
}
