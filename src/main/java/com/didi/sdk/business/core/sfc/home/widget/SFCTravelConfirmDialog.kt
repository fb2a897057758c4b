/*
 * Shows a bottom-sheet-style dialog where the user picks one car and one seat count, then reports
 * that choice to a SelectionListener. The companion show functions build the dialog from a
 * ConfirmInfo plus optional preselections, attach the listener and hand it to DialogHelper on the
 * current activity. When the view is created, initView sets up both lists and their click
 * handlers, then bindData fills carItems and seatItems and marks the default choices. The click
 * handlers and onConfirmClick all read and flip the selected flags on those same two lists. On
 * confirm, the choice is checked, a display string is built, the listener is called and the dialog
 * closes.
 */
package com.didi.sdk.business.core.sfc.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import basedialog.SimpleBaseDialogFragment
import binder.CarItemViewBinder
import binder.SeatItemViewBinder
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.formatString
import com.didi.sdk.tools.utils.ktx.getAppContext
import com.didi.sdk.tools.utils.ktx.string
import databinding.SfcTravelConfirmBinding
import decoration.GridSpacingDecoration
import decoration.LinearSpacingDecoration
import me.drakeet.multitype.MultiTypeAdapter
import selection.SelectionItems.CarItem
import selection.SelectionItems.SeatItem

/**
 * Dialog for confirming travel.
 */
class SFCTravelConfirmDialog(
    private val confirmInfo: ConfirmInfo? = null,
    private val selectCarItem: ConfirmInfo.CarItem? = null,
    /**
     * Recommended occupied seat count, minimum 1; invalid values fallback to the default seating logic.
     */
    private val selectSeatCount: Int? = null,
    /**
     * Number of seats to disable.
     */
    private val disableSeatCount: Int? = null,
) : SimpleBaseDialogFragment() {

    /**
     * Inflated eagerly from the application context when the dialog is constructed; onCreateView
     * ignores its own inflater and container and returns this root.
     */
    private val binding: SfcTravelConfirmBinding =
        SfcTravelConfirmBinding.inflate(LayoutInflater.from(getAppContext()))

    private val carListAdapter = MultiTypeAdapter()
    private val seatListAdapter = MultiTypeAdapter()

    /**
     * Backing lists handed to the adapters; the binders' click handlers, bindData and
     * onConfirmClick all work on these same item objects.
     */
    private val carItems = mutableListOf<CarItem>()
    private val seatItems = mutableListOf<SeatItem>()

    /**
     * Stays null until setSelectionListener is called; with no listener, confirming only dismisses
     * the dialog.
     */
    private var selectConfirmChangedListener: SelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore): the info and the listener were
        // not kept, so the dialog closes instead of showing defaults that confirm nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initView must run before bindData, so that the layout managers and binders are
        // registered before items are assigned.
        initView()
        setupListeners()
        bindData()
        return binding.root
    }

    private fun initView() {
        // The back key can cancel the dialog, but a tap outside it cannot.
        applyConfig(DialogConfig {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        // With the close icon hidden, the back key and the confirm button are the only ways out.
        binding.layoutTitle.ivClose.isGone = true
        // Initialize car list
        binding.rvCarList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCarList.addItemDecoration(LinearSpacingDecoration(0, R.dimen._11_dp.getDimenPx()))
        binding.rvCarList.adapter = carListAdapter

        // Single choice by name: every car whose name equals the tapped one becomes selected and
        // all others are cleared, so duplicate names would select together.
        carListAdapter.register(
            CarItem::class.java,
            CarItemViewBinder { selectItem ->
                carItems.forEach { it.selected = it.item.name() == selectItem.item.name() }
                carListAdapter.notifyDataSetChanged()
            }
        )

        // Initialize seat list
        binding.rvSeatList.layoutManager = GridLayoutManager(context, 4)
        binding.rvSeatList.addItemDecoration(
            GridSpacingDecoration(
                4,
                R.dimen._11_dp.getDimenPx(),
                R.dimen._11_dp.getDimenPx()
            )
        )
        binding.rvSeatList.adapter = seatListAdapter

        val seatCount = getSeatCount()
        // Capped at the seat count but not floored; for example, 4 seats with disableSeatCount 6
        // gives 4, and null gives 0.
        val disableSeats = (disableSeatCount ?: 0).coerceAtMost(seatCount)

        // Single choice by seat value, which is the 1-based seat number, not the list index.
        seatListAdapter.register(
            SeatItem::class.java,
            SeatItemViewBinder(disableSeats) { selectItem ->
                seatItems.forEach { it.selected = it.value == selectItem.value }
                seatListAdapter.notifyDataSetChanged()
            }
        )
    }

    private fun setupListeners() {
        // Confirm button
        binding.layoutBottom.tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun bindData() {
        // A null or empty title from the info falls back to the string resource; the seat title
        // below follows the same rule.
        binding.layoutTitle.tvTitle.text = if (!TextUtil.isEmpty(confirmInfo?.title())) {
            confirmInfo?.title()
        } else {
            string(R.string.hh_sfc_travel_confirm_info_title)
        }

        binding.tvSeatTitle.text = if (!TextUtil.isEmpty(confirmInfo?.seatInfo()?.title())) {
            confirmInfo?.seatInfo()?.title()
        } else {
            string(R.string.hh_sfc_travel_confirm_info_seat_title)
        }

        binding.layoutBottom.tvConfirm.text = string(R.string.hh_sfc_btn_confirm)
        
        // Populate car items
        var isSelect = false
        confirmInfo?.carItems()?.forEach {
            // A car is preselected when its name equals the passed-in car's name; more than one
            // can match.
            val matched = TextUtil.isEqual(it.name(), selectCarItem?.name())
            if (matched) isSelect = true
            carItems.add(CarItem(it, matched))
        }

        // Fall back to the first car when none matches the preselected one
        if (!isSelect) {
            // If nothing matched, the first car is chosen; with an empty list nothing is selected,
            // and confirm later accepts a null car.
            carItems.firstOrNull()?.selected = true
        }

        carListAdapter.items = carItems
        carListAdapter.notifyDataSetChanged()
        // The car row is hidden entirely when the info has no cars.
        binding.rvCarList.isVisible = carItems.isNotEmpty()

        // Populate seat items
        val seatCount = getSeatCount()
        // Converts the recommended count to a 0-based index. With 4 seats: a value of 2 gives
        // index 1 (seat 2); 9 gives 8, capped to 3 (seat 4); null, 0 or a negative value falls
        // back to 3, the last seat.
        val userSelectedDefault =
            selectSeatCount?.takeIf { it >= 1 }
                ?.minus(1)?.coerceAtMost(seatCount - 1)
                ?: (seatCount - 1)

        for (i in 0 until seatCount) {
            // Seat values run from 1 to seatCount, and only the index computed above starts
            // selected.
            seatItems.add(SeatItem(i + 1, i == userSelectedDefault))
        }
        seatListAdapter.items = seatItems
        seatListAdapter.notifyDataSetChanged()
    }

    private fun getSeatCount(): Int {
        // A missing count or a count below 1 gives the default of 4 seats.
        val count = confirmInfo?.seatInfo()?.count() ?: 4
        return if (count >= 1) count else 4
    }

    fun setSelectionListener(listener: SelectionListener) {
        selectConfirmChangedListener = listener
    }

    private fun onConfirmClick(view: View) {
        val selectedCarItem = carItems.find { it.selected }
        // A car is required only when the car list is non-empty; a seat is always required.
        if (carItems.isNotEmpty() && selectedCarItem == null) {
            ToastHelper2.instance.showToast(R.string.hh_sfc_travel_confirm_info_please_select_car_tip)
            return
        }

        val selectedSeatItem = seatItems.find { it.selected }
        if (selectedSeatItem == null) {
            ToastHelper2.instance.showToast(R.string.hh_sfc_travel_confirm_info_please_select_seat_tip)
            return
        }

        val seatDisplay = formatString(R.string.hh_sfc_travel_confirm_info_seat_template, selectedSeatItem.value)
        // Produces "carTitle·seatText", or just the seat text when the chosen car has no title or
        // there is no car.
        val selectDisplay =
            if (TextUtil.isEmpty(selectedCarItem?.item?.title())) {
                ""
            } else {
                selectedCarItem?.item?.title() + "·"
            } + seatDisplay
        selectConfirmChangedListener?.onConfirmSelected(
            selectedCarItem,
            selectedSeatItem,
            selectDisplay
        )
        // Dismissed only after the listener has run, and only on the success path; the toast
        // branches keep the dialog open.
        dismiss()
    }

    companion object {
        /**
         * Show the confirm travel dialog.
         * @param info API info
         * @param listener Result callback
         */
        fun show(
            info: ConfirmInfo?,
            selectCarItem: ConfirmInfo.CarItem?,
            listener: SelectionListener,
        ) {
            // Shorthand entry point with no seat preselection and no disabled seats.
            showWithSeatCounts(
                info = info,
                selectCarItem = selectCarItem,
                selectSeatCount = null,
                disableSeatCount = null,
                listener = listener
            )
        }

        fun showWithSeatCount(
            info: ConfirmInfo?,
            selectCarItem: ConfirmInfo.CarItem?,
            selectSeatCount: Int?,
            listener: SelectionListener,
        ) {
            // Same as showWithSeatCounts but without disabled seats.
            showWithSeatCounts(
                info = info,
                selectCarItem = selectCarItem,
                selectSeatCount = selectSeatCount,
                disableSeatCount = null,
                listener = listener
            )
        }

        /**
         * @param info API info
         * @param selectCarItem Selected car
         * @param selectSeatCount Recommended occupied seat count, minimum 1; invalid values fallback to the default seating logic.
         * @param disableSeatCount Number of seats to disable.
         * @param listener Result callback
         */
        fun showWithSeatCounts(
            info: ConfirmInfo?,
            selectCarItem: ConfirmInfo.CarItem?,
            selectSeatCount: Int? = null,
            disableSeatCount: Int? = null,
            listener: SelectionListener,
        ) {
            // Uses whichever activity is current at call time; if it is not a FragmentActivity, a
            // null manager is passed on.
            val activity = AppContextHolder.instance.currentActivity as? FragmentActivity
            val dialog = SFCTravelConfirmDialog(info, selectCarItem, selectSeatCount, disableSeatCount)
            // The listener lives only in a field and is not saved, which is why onCreate dismisses
            // a recreated dialog.
            dialog.setSelectionListener(listener)
            DialogHelper.instance.showDialog(
                activity?.supportFragmentManager,
                dialog,
                0
            )
        }
    }

    /**
     * Listener for dialog result.
     */
    interface SelectionListener {
        /**
         * carItem is null only when the info supplied no cars; seatItem is always the selected
         * seat.
         */
        fun onConfirmSelected(carItem: CarItem?, seatItem: SeatItem, display: String)
    }
}
