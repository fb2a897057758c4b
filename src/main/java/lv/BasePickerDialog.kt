/*
 * Builds the dialog's view in onCreateView as a vertical panel: the optional header, then a row of
 * picker columns, then the optional footer. The columns are rebuilt on every onCreateView from the
 * data transformers, and pickerViews holds one PickerView per column in the same order.
 * confirmSelection reads each picker's selected index and looks it up in the matching column
 * before calling onSelectionConfirmed.
 */
package lv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.core.orderselector.R

/**
 * A dialog of picker columns (one per data transformer) between a header and a footer view.
 * confirmSelection() hands the selected rows and their indexes to onSelectionConfirmed.
 */
abstract class BasePickerDialog<T> : DialogFragment() {
    private var headerView: View? = null
    private var footerView: View? = null
    private var style = PickerDialogStyle()
    private var transformers: Array<out PickerDataTransformer<T>> = emptyArray()
    private var columns: List<List<T>> = emptyList()
    lateinit var rootView: View
        private set
    var pickerViews: List<PickerView>? = null
        private set

    fun setHeaderView(view: View) {
        headerView = view
    }

    fun setFooterView(view: View) {
        footerView = view
    }

    fun setDialogStyle(style: PickerDialogStyle) {
        this.style = style
    }

    fun setDataTransformers(transformers: Array<out PickerDataTransformer<T>>) {
        this.transformers = transformers
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (style.backgroundResource != 0) setBackgroundResource(style.backgroundResource)
            setPadding(0, style.paddingTop, 0, style.paddingBottom)
        }
        // A view can have only one parent, so the header is first detached from any earlier root,
        // such as one from a previous onCreateView, before being added here.
        headerView?.let { (it.parent as? ViewGroup)?.removeView(it); root.addView(it) }
        val pickers = LinearLayout(context).apply { id = R.id.time_picker }
        // Each transformer gets a fresh empty list, so a column holds only the rows its
        // transformer returns.
        columns = transformers.map { it.transform(mutableListOf()) }
        pickerViews = columns.map { rows ->
            PickerView(context).also {
                it.setRows(rows)
                // A width of 0 with weight 1 makes all columns share the row's width equally.
                pickers.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        root.addView(pickers, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        footerView?.let { (it.parent as? ViewGroup)?.removeView(it); root.addView(it) }
        rootView = root
        // Runs after rootView and pickerViews are set, so an override can use both.
        adjustPickerLayout()
        return root
    }

    /** Called once the pickers are in place; subclasses resize them. */
    open fun adjustPickerLayout() {
    }

    /**
     * Returns an empty array before onCreateView has built the pickers.
     */
    fun getSelectedIndexes(): IntArray = pickerViews.orEmpty().map { it.selectedIndex }.toIntArray()

    fun confirmSelection() {
        val indexes = getSelectedIndexes()
        // Each index is looked up in the column at the same position, and out-of-range lookups are
        // dropped. For example, indexes [2, 0] with columns of 3 and 1 rows give [column0[2],
        // column1[0]]. An empty column yields nothing, so the list can be shorter than indexes.
        val selected = indexes.toList().mapIndexedNotNull { column, i -> columns.getOrNull(column)?.getOrNull(i) }
        onSelectionConfirmed(selected.toMutableList(), indexes)
    }

    abstract fun onSelectionConfirmed(selectedList: MutableList<T>?, selectedValues: IntArray?)
}
