/*
 * Home message card with a title, body text and an action button, built through createHolder,
 * which inflates the layout and then applies the optional custom style. bindMsg stores the bound
 * message in currentMsg and fills the three text views. onClick reads that same field, so a button
 * tap opens the message's bottom URL and a tap on the card goes through the base class card jump
 * and tracking. applyStyle recolors the texts and replaces the card and button backgrounds only
 * when the app's custom style flag is set.
 */
package app.home.msgcard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import background.BackgroundApplier
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.AppTools
import com.didi.sdk.tools.widgets.KfTextView
import shape.ShapeConfig

open class WeakMsgHolder(itemView: View) : HomeMsgHolder(itemView), View.OnClickListener {

    private val cardView = itemView.findViewById<LinearLayout>(R.id.weak_msg_card_container)

    private val titleView = itemView.findViewById<KfTextView>(R.id.weak_msg_title)

    private val contentView = itemView.findViewById<KfTextView>(R.id.weak_msg_content)

    private val actionButton = itemView.findViewById<KfTextView>(R.id.weak_msg_btn)

    /**
     * Set by bindMsg and read by onClick; null until the first bind.
     */
    private var currentMsg:HomeMsg? = null

    init {
        // One listener serves both views; onClick tells them apart by view id.
        actionButton.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.weak_msg_btn -> {
                // If the message, its bottom or its URL is null, the tap does nothing; the URL is
                // opened with the application context, not the item's context.
                currentMsg?.mBottom?.mUrl?.let {
                    PageNameResolver.getInstance()
                        .openUrl(AppTools.getContext().applicationContext, it)
                }
            }
            // Matches the root view's own id, so a card tap reaches the base class jump with the
            // card type and its click tracking.
            itemView.id -> onJumpCardClick(currentMsg!!)
        }
    }

    companion object {

        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_weak_msg_cardview

        fun createHolder(layoutInflater: LayoutInflater, parent: ViewGroup?): HHHomeListAdapter.BaseViewHolder {
            return WeakMsgHolder(layoutInflater.inflate(LAYOUT_ID, parent, false)).also {
                it.applyStyle()
            }
        }

    }

    fun applyStyle() {
        val appInfoHolder = AppInfoHolder.getInstance()
        // With the flag off, the views keep the colors and backgrounds that the inflated layout
        // gives them.
        if (!appInfoHolder.isCustomStyleEnabled()) {
            return
        }

        val context = AppContextHolder.getInstance().getAppContext()
//      标题 文字颜色为#793F03
//      内容 文字颜色为#793F03
//      按钮 描边色#F7DDB7
        contentView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        actionButton.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        //卡片
        // Card: radius 12, stroke width 1 in F7DDB7, and a top-to-bottom gradient from FFF9E5 to
        // FEFCF7.
        val cardBg = ShapeConfig.Builder().radius(12)
            .strokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
            .strokeWidth(1)
            .startColor(ContextCompat.getColor(context, R.color.color_FFF9E5))
            .endColor(ContextCompat.getColor(context, R.color.color_FEFCF7))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        // The drawable resource and the false flag are passed along with the built shape;
        // BackgroundApplier decides how these are combined.
        BackgroundApplier.setBackground(
            cardView,
            R.drawable.hh_home_shape_home_msg_card_bg,
            false,
            cardBg
        )
        //按钮
        // Start and end colors are both white, which gives a flat fill. The stroke matches the
        // card, with the radius halved to 6.
        val actionButtonBg = ShapeConfig.Builder()
            .radius(6)
            .strokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
            .strokeWidth(1)
            .startColor(ContextCompat.getColor(context, R.color.white))
            .endColor(ContextCompat.getColor(context, R.color.white))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        BackgroundApplier.setBackground(
            actionButton,
            R.drawable.hh_home_shape_bg_motorcade_click_view,
            false,
            actionButtonBg
        )
    }

    override fun bindMsg(msgHH: HomeMsg) {
        // Skips rebinding when an equal message is bound again, so the views are rewritten only
        // when the message changes.
        if (currentMsg == msgHH) {
            return
        }
        currentMsg = msgHH

        titleView.text = msgHH.mTitle
        contentView.text = msgHH.mText

        // A null or empty bottom text clears the label, so a recycled card shows no old text.
        actionButton.text = msgHH.mBottom?.mText
    }
}
