/*
 * Splits the horizontal gap across columns so every item loses the same width, and puts the
 * vertical gap above every row after the first.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Grid spacing: horizontal between columns, vertical between rows, none at the edges. */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val horizontal: Int,
    private val vertical: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // Example: spanCount 3, horizontal 30 gives the columns left/right 0/20, 10/10 and 20/0,
        // so each inner gap is 30 and each item loses 20.
        outRect.left = column * horizontal / spanCount
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        outRect.top = if (position >= spanCount) vertical else 0
    }
}
