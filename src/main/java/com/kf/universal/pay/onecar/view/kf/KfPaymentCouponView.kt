/*
 * Shows a vertical list of fee and deduction rows built from TotalFeeItem data, and turns row taps
 * into pay intents, link callbacks and tracking events. A caller sets the shared goods view and
 * the PublishSubject, then calls bindCoupons. That call stores the link callback, hands the list
 * to the inner adapter and attaches the adapter again. Each bound row takes one of two paths:
 * checkbox rows push selection intents through dispatchCouponSelection and the subject, while link
 * rows pass deductionURL to the callback. Holders read goodsView, publishSubject and the callback
 * only when they bind or are clicked, so setting them later affects only later binds and clicks.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fin.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.ConstantKit
import io.reactivex.subjects.PublishSubject

class KfPaymentCouponView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Single view shared by every channel-110 row; each bind of such a row moves it into that
     * row's container.
     */
    private var goodsView: View? = null
    private var itemClickCallback: ((String) -> Unit)? = null
    /**
     * Nullable, so until setPublishSubject supplies a subject every onNext below is skipped.
     */
    private var publishSubject: PublishSubject<UniversalMainPayIntent>? = null

    private val adapter = PaymentCouponAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun setGoodsView(goodsView: View?) {
        this.goodsView = goodsView
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        this.publishSubject = publishSubject
    }

    /**
     * 优惠信息绑定入口
     */
    fun bindCoupons(list: List<TotalFeeItem>, callback: (String) -> Unit) {
        this.itemClickCallback  = callback
        adapter.setData(list)
        // setData does not notify the adapter. Setting the adapter again, even the same instance,
        // makes the list drop and rebind its rows, which is what makes the new list appear.
        setAdapter(adapter)
    }

    inner class PaymentCouponAdapter : Adapter<PaymentCouponViewHolder>() {

        private var dataList: List<TotalFeeItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCouponViewHolder {
            val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.kf_payment_coupon_item_view, parent, false)
            return PaymentCouponViewHolder(layoutView)
        }

        /**
         * Runs on every bind, including rebinds while scrolling, so the switch event fires once
         * per bind rather than once per item.
         */
        override fun onBindViewHolder(holder: PaymentCouponViewHolder, position: Int) {
            // getOrNull gives null for an out-of-range position. bindItem then leaves the holder's
            // old contents in place, while the tracking call still fires with null fields.
            val item = dataList?.getOrNull(position)
            holder.bindItem(item)
            trackDeductionSwitch(item)
        }

        override fun getItemCount(): Int = dataList?.size ?: 0

        fun setData(list: List<TotalFeeItem>) {
            this.dataList = list
        }

    }

    inner class PaymentCouponViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.item_coupon_icon)
        private val title: TextView = itemView.findViewById(R.id.item_coupon_title)
        private val tagIcon: ImageView = itemView.findViewById(R.id.item_coupon_tag)
        private val fee: TextView = itemView.findViewById(R.id.item_coupon_fee)
        private val checkBox: ImageView = itemView.findViewById(R.id.item_coupon_select)
        private val arrow: ImageView = itemView.findViewById(R.id.item_coupon_arrow)

        private val goodsContainer: FrameLayout = itemView.findViewById(R.id.item_goods_container)

        fun bindItem(itemData: TotalFeeItem?) {
            itemData ?: return
            ConstantKit.loadImage(itemView.context, itemData.iconUrl, icon)
            ConstantKit.loadImage(itemView.context, itemData.tagIcon, tagIcon)
            title.text = itemData.name
            fee.text = itemData.value

            if (itemData.isShowDeductionCheckbox) {
                checkBox.visibility = View.VISIBLE
                arrow.visibility = View.INVISIBLE
                val isChecked = itemData.isSelected
                checkBox.isSelected = isChecked
                // A selected row sends its selection again each time it is bound. For example, a
                // selected channel-177 row emits AddChannelID on every rebind.
                if (isChecked) {
                    dispatchCouponSelection(itemData, true)
                }
                itemView.setOnClickListener {
                    // The new state comes from isSelected captured at bind time, not from the
                    // checkbox. The shown state changes only when new data is bound.
                    val newChecked = !isChecked
                    // 分发事件
                    dispatchCouponSelection(itemData, newChecked)

                    publishSubject?.onNext(
                        UniversalMainPayIntent.CheckBoxClick(itemData.channelId, newChecked)
                    )
                    trackDeductionCheck(itemData, newChecked)
                }
            } else {
                checkBox.visibility = View.INVISIBLE
                val url = itemData.deductionURL
                if (!url.isNullOrBlank()) {
                    arrow.visibility = View.VISIBLE
                    itemView.setOnClickListener {
                        itemClickCallback?.invoke(itemData.deductionURL)
                        // Link rows track with selectStatus left null, which sets them apart from
                        // checkbox clicks in the event.
                        trackDeductionCheck(itemData)
                    }
                } else {
                    arrow.visibility = View.INVISIBLE
                    // A recycled holder must not keep the previous item's click.
                    itemView.setOnClickListener(null)
                }
            }

            // 渠道110时嵌入商品视图
            if (itemData.channelId == 110 && goodsView != null) {
                // Only one goods view is shared; it is taken out of whichever container still
                // holds it, since addView throws on a child that has a parent.
                goodsContainer.removeAllViews()
                (goodsView?.parent as? ViewGroup)?.removeView(goodsView)
                goodsContainer.addView(goodsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                goodsContainer.visibility = View.VISIBLE
            } else {
                // Hiding the container is enough for non-110 rows. The goods view stays in this
                // container until another 110 row takes it.
                goodsContainer.visibility = View.GONE
            }
        }

    }

    /**
     * 根据渠道分发选中状态
     */
    private fun dispatchCouponSelection(item: TotalFeeItem, isSelected: Boolean) {
        // Only channels 177 and 119 produce intents, and any other channel id is ignored here. For
        // 119, deselecting sends an empty string in place of deductionId.
        when(item.channelId) {
            177 -> publishSubject?.onNext(if (isSelected) {
                UniversalMainPayIntent.AddChannelID(item.channelId)
            } else {
                UniversalMainPayIntent.RemoveChannelID(item.channelId)
            })
            119 -> {
                publishSubject?.onNext(
                    UniversalMainPayIntent.TimesCardID(if (isSelected) item.deductionId else "")
                )
            }
        }
    }

    private fun trackDeductionCheck(item: TotalFeeItem, selectStatus: Boolean? = null) {
        OmegaUtils.trackEvent("kf_pay_deduction_ck", mapOf(
            "deduction_channel" to item.channelId,
            "deduction_status" to item.status,
            "brand_coupon_id" to item.couponId,
            "deduction_id" to item.deductionId,
            "select_status" to selectStatus
        ))
    }

    /**
     * Takes a nullable item so that binds of missing positions are still tracked, with every field
     * null.
     */
    private fun trackDeductionSwitch(item: TotalFeeItem?) {
        OmegaUtils.trackEvent("kf_pay_deduction_sw", mapOf(
            "deduction_channel" to item?.channelId,
            "deduction_status" to item?.status,
            "brand_coupon_id" to item?.couponId,
            "deduction_id" to item?.deductionId
        ))
    }

}
