/*
 * Turns each TravelCard into an order card in a multitype RecyclerView list. onCreateViewHolder
 * inflates the binding and passes the binder's two callbacks and travelId to a new holder.
 * onBindViewHolder then calls bind with the item and the holder's adapter position. bind fills
 * texts, price, service tags and the optional top-right tag, sizes both address rows after layout,
 * and attaches click listeners. Each click skips fast repeats, invokes its callback, then sends a
 * tracking event whose page value depends on whether travelId is empty.
 */
package sfc.home.ordercard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bl.OrderCardBinding
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.tools.buildGradient
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setTextSafely
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.colorFromRes
import com.didi.sdk.tools.utils.ktx.dimenPx
import el.TravelCardItems.TravelCard
import me.drakeet.multitype.ItemViewBinder

/**
 * Describe : 订单卡片
 */
class OrderCardBinder(
    private val inviteBlock: (data: SFCOrderResponse.SfcOrder?, cheatModel: BroadOrderCheatModel?) -> Unit,
    private val cardClickBlock: (data: SFCOrderResponse.SfcOrder?) -> Unit,
    private val travelId: String? = null
) : ItemViewBinder<TravelCard, OrderCardBinder.OrderCardViewHolder>() {

    companion object {
        /**
         * Fixed horizontal gap in each address row, subtracted along with the distance text before
         * the address gets its width.
         */
        private val ADDRESS_SPACE_WIDTH = dimenPx(R.dimen._18_dp)
    }

    /**
     * Holds the callbacks and travelId itself, so click handlers and tracking parameters need no
     * reference back to the binder.
     */
    class OrderCardViewHolder(
        private val binding: OrderCardBinding,
        private val inviteBlock: (data: SFCOrderResponse.SfcOrder?, cheatModel: BroadOrderCheatModel?) -> Unit,
        private val cardClickBlock: (data: SFCOrderResponse.SfcOrder?) -> Unit,
        private val travelId: String?
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: TravelCard, position: Int) {
            binding.tvInviteBtn.bindOrderId(data.order?.orderInfo?.orderId)
            binding.tvMatchText.setTextSafely(data.order?.matchInfo?.text)
            binding.tvDepartureTime.text = data.order?.departureInfo?.text

            // Missing fields become empty strings, so the layout listeners always measure a
            // non-null value; an empty string measures 0 width.
            val fromAddress = data.order?.orderInfo?.fromAddress ?: ""
            val fromDist = data.order?.orderInfo?.fromDistance ?: ""
            val toDist = data.order?.orderInfo?.toDistance ?: ""
            val toAddress = data.order?.orderInfo?.toAddress ?: ""

            // 解决两个文本过长的问题, 如果一方可以展示完，另一方就填充另一方剩下的空间，
            // 否则一个展示的文本要省略号，文本的占用空间为原来的1/2
            binding.llFromAddress.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs after the row has a measured width. The listener removes itself first, so
                // the layoutParams change below, which requests another layout, does not run it
                // again.
                override fun onGlobalLayout() {
                    binding.llFromAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    binding.tvFromAddress.layoutParams = binding.tvFromAddress.layoutParams.apply {
                        val distWidth = binding.tvFromDist.paint.measureText(fromDist).toInt()
                        // The distance text is allowed at most half the row. Example: row 600px,
                        // gap 54px, distance 120px gives left = 600 - 54 - 120 = 426; with a 400px
                        // distance it is capped at 300, so left = 246.
                        val left = binding.llFromAddress.width - ADDRESS_SPACE_WIDTH - Math.min(
                            distWidth,
                            binding.llFromAddress.width / 2
                        )
                        // The address takes its natural width or the remaining space, whichever is
                        // smaller. With left = 426, a 300px address keeps 300 and a 500px one is
                        // cut to 426.
                        width = Math.min(
                            binding.tvFromAddress.paint.measureText(fromAddress).toInt(),
                            left
                        )
                    }
                }
            })
            // Texts are set after the listener is registered but before the layout pass runs. The
            // listener measures the captured strings, not whatever the view holds.
            binding.tvFromAddress.text = fromAddress
            binding.tvFromDist.text = fromDist

            binding.llToAddress.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.llToAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    binding.tvToAddress.layoutParams = binding.tvToAddress.layoutParams.apply {
                        val distWidth = binding.tvToDist.paint.measureText(toDist).toInt()
                        val left = binding.llToAddress.width - ADDRESS_SPACE_WIDTH - Math.min(
                            distWidth,
                            binding.llToAddress.width / 2
                        )
                        width = Math.min(binding.tvToAddress.paint.measureText(toAddress).toInt(), left)
                    }
                }
            })
            binding.tvToAddress.text = data.order?.orderInfo?.toAddress
            binding.tvToDist.text = toDist

            binding.tvPayPrice.text = TextUtil.buildPriceText(
                data.order?.priceInfo?.price,
                17,
                colorFromRes(R.color.color_FA6528),
                true
            )
            binding.tvInviteBtn.text = data.order?.buttonInfo?.text

            binding.root.apply {
                layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // Only position 0 gets the 10dp top margin; all later cards get 0.
                    // RecyclerView.NO_POSITION (-1) also falls into the 10dp branch.
                    topMargin = if (position > 0) {0} else {dimenPx(R.dimen._10_dp)}
                }
            }
            //添加服务标签
            binding.tflTagFlowLayout.setTagList(ArrayList(data.order?.tags ?: emptyList()))

            // 如果有营销标签
            data.order?.topRightTag?.takeIf { it.visible == true }?.let {
                (binding.cardItemTitleLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = dimenPx(R.dimen._25_dp)
                // Visible-tag branch: the title is pushed to a 25dp top margin to leave room for
                // the tag. Both colour fallbacks use the same resource, so missing colours give a
                // flat fill.
                binding.tvTopRightTag.visibility = View.VISIBLE
                val colorHigh = parseColorOrDefault(it.bgStartColor, R.color.color_FEF2E9)
                val colorLow = parseColorOrDefault(it.bgEndColor, R.color.color_FEF2E9)
                val radios16 = dimenPx(R.dimen._16_dp).toFloat()
                val radios8 = dimenPx(R.dimen._8_dp).toFloat()
                binding.tvTopRightTag.text = it.text
                binding.tvTopRightTag.setTextColor(
                    parseColorOrDefault(
                        it.textColor, R.color.color_white
                    )
                )
                // Left-to-right gradient from start to end colour, with two corners rounded (16dp
                // and 8dp) and two square, in the order buildGradient takes them.
                binding.tvTopRightTag.background = buildGradient(
                    GradientDrawable(),
                    colorHigh, colorLow,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0F, radios16, 0F, radios8
                )

            } ?: run {
                // Reached when topRightTag is null or its visible flag is not true. The tag is
                // hidden and the title returns to a 15dp margin.
                binding.tvTopRightTag.visibility = View.GONE
                (binding.cardItemTitleLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = dimenPx(R.dimen._15_dp)
            }

            // Listeners are set again on every bind so they capture the current item; otherwise a
            // recycled holder would report the previous order.
            bindClickListeners(data)
        }

        /**
         * 获取埋点参数
         */
        private fun buildTrackParams(data: TravelCard): Map<String, Any?> {
            // page is "sfc_home" when travelId is null or empty, otherwise "sfc_join_order";
            // travel_id may be null in the map.
            return mapOf(
                "travel_id" to travelId,
                "order_id" to data.order?.orderInfo?.orderId,
                "page" to if (TextUtil.isEmpty(travelId)) "sfc_home" else "sfc_join_order"
            )
        }

        /**
         * 绑定点击
         */
        private fun bindClickListeners(data: TravelCard) {
            binding.tvInviteBtn.setOnClickListener {
                // A fast repeat returns before both the callback and the tracking event.
                if (FastClickUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // cheatModel is read from the button at click time, not at bind time.
                inviteBlock.invoke(data.order, binding.tvInviteBtn.cheatModel)
                BusinessTrackerApi.getTracker().trackEvent("hh_sfc_ordercard_invite_ck", buildTrackParams(data))
            }
            binding.root.setOnClickListener {
                if (FastClickUtil.isFastClick()) {
                    return@setOnClickListener
                }
                cardClickBlock(data.order)
                BusinessTrackerApi.getTracker().trackEvent("hh_sfc_ordercard_ck", buildTrackParams(data))
            }
        }
    }

    override fun onBindViewHolder(holder: OrderCardViewHolder, item: TravelCard) {
        // adapterPosition is the holder's current adapter position and only decides the card's top
        // margin.
        holder.bind(item, holder.adapterPosition)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OrderCardViewHolder {
        // attachToParent is false because the RecyclerView adds the item view itself.
        val binding = OrderCardBinding.inflate(inflater, parent, false)
        return OrderCardViewHolder(binding, inviteBlock, cardClickBlock, travelId)
    }
}
