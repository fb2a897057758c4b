/*
 * Shows a single-column picker dialog for choosing an order sort type, with a title header and
 * cancel and confirm buttons built once in the constructor. setSortTypes supplies the list. An
 * index set through setSelection before the dialog is visible is held in mTempSelectIndex and
 * applied in onViewCreated. Confirm sends the first picked item and index to the listener through
 * onSelectionConfirmed.
 */
package orderselector.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.foundation.tools.inflateLayout
import com.didi.sdk.foundation.tools.resString
import com.didi.sdk.tools.widgets.KfTextView
import dn.setButtonBackground
import lv.BasePickerDialog
import lv.PickerDataTransformer
import lv.PickerDialogStyle

class OrderSortTypeDialog(private var selectedListener: SelectedListener? = null) : BasePickerDialog<OrderSelectorSortType>() , View.OnClickListener {

    private val mCancelBtn: KfTextView
    private val mConfirmBtn: KfTextView
    /**
     * This is the index at view creation. Cancel copies it back into mTempSelectIndex, so
     * reshowing this instance starts from it.
     */
    private var mInitSelectIndex: Int? = null
    private var mTempSelectIndex: Int? = null //在调用到onViewCreated前调用setSelection,onViewCreated中根据此值显示

    init {
        val titleView = R.layout.hh_orderselector_layout_order_sort_type_dialog_header.inflateLayout()
        val titleTextView: KfTextView = titleView.findViewById(R.id.titleView)
        titleTextView.text = resString(R.string.hh_orderselector_pls_select_order_rank_type)
        setHeaderView(titleView)

        val bottomView = R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom.inflateLayout()
        mCancelBtn = bottomView.findViewById(R.id.cancelBtn)
        mCancelBtn.setOnClickListener(this)
        mCancelBtn.setButtonBackground(R.drawable.hh_shape_bg_btn_normal, false, 3)

        mConfirmBtn = bottomView.findViewById(R.id.confirmBtn)
        mConfirmBtn.text = mConfirmBtn.resources?.getString(R.string.confirm)
        mConfirmBtn.setOnClickListener(this)
        mConfirmBtn.setButtonBackground(R.drawable.hh_shape_bg_btn_highlight, false, 3)

        setFooterView(bottomView)
        setCancelable(true)

        val style = PickerDialogStyle()
        style.backgroundResource = R.drawable.hh_bg_intercept_dialog
        style.paddingTop = 0
        style.paddingBottom = dimenToPx(R.dimen._17_5_dp)

        setDialogStyle(style)
    }


    fun setSortTypes(data: List<OrderSelectorSortType>) {
        val transformers = arrayOf(object : PickerDataTransformer<OrderSelectorSortType> {
                // The transformer ignores originList and returns data, so the picker shows exactly
                // the caller's list.
                override fun transform(originList: MutableList<OrderSelectorSortType>?) = data
            })
        setDataTransformers(transformers)
    }


    fun setSelectedListener(listener: SelectedListener? = null) {
        selectedListener = listener
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmBtn -> {
                dismiss()
                confirmSelection()
            }
            R.id.cancelBtn->{
                mTempSelectIndex = mInitSelectIndex
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        mTempSelectIndex?.let {
            mInitSelectIndex = it
            // Posted so the selection runs after the view is attached. mTempSelectIndex is cleared
            // afterwards, even if setSelection stored it again because the dialog was not yet
            // visible.
            view.post {
                setSelection(it)
                mTempSelectIndex = null
            }
        } ?: run {
            // With nothing pending, the picker's current first index becomes the initial one.
            // get(0) throws if getSelectedIndexes is empty.
            mInitSelectIndex = getSelectedIndexes().get(0)
        }
    }

    override fun adjustPickerLayout() {
        // The picker is resized only if the layout has a ViewGroup with id time_picker. Its height
        // is set before the base class adjusts the layout.
        val parent: ViewGroup? = rootView.findViewById<View>(R.id.time_picker) as? ViewGroup
        parent?.let {
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.height = dimenToPx(R.dimen._167_5_dp)
            it.layoutParams = params
        }
        super.adjustPickerLayout()
    }

    override fun onSelectionConfirmed(selectedList: MutableList<OrderSelectorSortType>?, selectedValues: IntArray?) {
        // Only the first column is reported. Both arguments must be non-null and non-empty, or the
        // !! and [0] throw.
        selectedListener?.onItemSelected(selectedList!![0], selectedValues!![0])
    }

    override fun dismiss() {
        // Skipped when the fragment is detached or hidden, so a repeated click does nothing.
        if (isAdded && !isHidden) {
            // failures while dismissing are ignored
            runCatching { super.dismiss() }
        }
    }

    fun setSelection(selectIndex: Int) {
        // Before the dialog is visible, or while it is being removed, the index is saved for
        // onViewCreated instead of being applied.
        if (!isVisible || isRemoving) {
            mTempSelectIndex = selectIndex
            return
        }
        // Every picker column gets the same index.
        pickerViews?.forEach {
            it.select(selectIndex)
        }
    }


    companion object {
        fun showDialog(fragmentManager: FragmentManager, data: List<OrderSelectorSortType>, selectedListener: SelectedListener): OrderSortTypeDialog {
            val dialog = OrderSortTypeDialog(selectedListener)
            dialog.setSortTypes(data)
            // The listener and data are set before show, so they are in place when the view is
            // created.
            dialog.show(fragmentManager, "orderRankDialog")
            return dialog
        }
    }

    interface SelectedListener {
        fun onItemSelected(item: OrderSelectorSortType, selectIndex: Int): Any
    }


}
