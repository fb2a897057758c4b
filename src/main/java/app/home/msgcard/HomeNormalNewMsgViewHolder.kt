/*
 * Shows one home-screen message card and binds a HomeMsg to it. The create method inflates the
 * card layout and applies the optional themed backgrounds once. After that, bindMsg fills in the
 * title, body, push time, tips line and action button. It then adjusts the title width and top
 * margin according to which of those views ended up visible. The last bound message is kept in
 * msg, which both skips repeat binds and gives the click handler the message to report.
 */
package app.home.msgcard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import background.BackgroundHelper
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardContentView
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.utils.SystemPropertyUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.setTopMargin
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser
import shape.ShapeConfig

/**
 * The holder is its own click listener for both the whole card and the action button, and onClick
 * tells them apart by view id.
 */
open class HomeNormalNewMsgViewHolder(itemView: View) :
    HomeMsgHolder(itemView), View.OnClickListener {

    private val msgContainerView = itemView.findViewById<RelativeLayout>(R.id.msg_card_container)
    private val msgBgImgView = itemView.findViewById<ImageView>(R.id.msg_bg_image_view)
    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<HomeMsgCardTitleView>(R.id.msg_card_title_view)
    private val contentView =
        itemView.findViewById<HomeMsgCardContentView>(R.id.msg_card_content_view)
    private val tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val btn = itemView.findViewById<KfTextView>(R.id.tv_btn)
    /**
     * Holds the most recently bound message, compared with == (equals) in bindMsg and read back in
     * onClick.
     */
    private var msg: HomeMsg? = null

    companion object {

        private const val TITLE_MAX_EMS_16 = 16
        private const val TITLE_MAX_EMS_10 = 10
        private const val TITLE_MAX_EMS_28 = 28

        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview
        /**
         * The skin setting is read only here, at creation, so a holder keeps whichever style it
         * was built with.
         */
        fun create(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.HomeHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, root, false)
            val viewHolder = HomeNormalNewMsgViewHolder(view)
            viewHolder.applyBackgrounds()
            return viewHolder
        }
    }

    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == itemView.id) {
            onJumpCardClick(msg!!)
        } else if (v.id == btn.id) {
            onJumpButtonClick(msg!!)
        }
    }

    /**
     * Any failure here, such as mExtendValue not parsing, not being a JSON object, or lacking
     * "third_text", is caught by runCatching and gives null. For example, {"third_text":""} counts
     * as empty and also hides the tips view.
     */
    private fun updateTipsText(msgHH: HomeMsg) {
        val tipsText = runCatching {
            val obj = JsonParser().parse(msgHH.mExtendValue).asJsonObject
            obj.get("third_text").asString
        }.getOrNull()?.let {
            if (TextUtil.isEmpty(it)) null else it
        }
        if (tipsText != null) {
            tipsTextView.text = tipsText
            tipsTextView.visibility = View.VISIBLE
        } else {
            tipsTextView.visibility = View.GONE
        }
    }

    override fun bindMsg(msgHH: HomeMsg) {
        // An equal message returns early, so the views keep their current state and nothing is
        // rebound.
        if (msg == msgHH) {
            return
        }
        msg = msgHH
        titleView.setTitle(msgHH.mTitle, msgHH.mSubTitle)
        if (msgHH.mSource == "kfdriver_location_permission_home_msg"
            || msgHH.mSource == "hh_home_float_permission_home_msg"
        ) {
            // One line for these two sources; other messages get back the two-line default.
            contentView.setTextLineAutoAdjust(1)
        } else {
            contentView.setTextLineAutoAdjust(2)
        }
        contentView.setContent(msgHH.mText, msgHH.mSubText)
        // The steps from here must run in this order: updateTitleLayout reads the visibility that
        // setPushTime and bindButton have just set.
        setPushTime(msgHH.mPushTimeInSeconds)
        updateTipsText(msgHH)
        bindButton(msgHH.mActionButton)
        updateTitleLayout()
    }

    /**
     * Does nothing when skins are disabled, leaving the layout's default background image and
     * colours in place.
     */
    fun applyBackgrounds() {
        // Themed style: hide the background image and draw the card and button shapes instead
        if (AppInfoHolder.getInstance().isSkinEnabled()) {
            msgBgImgView.visibility = View.GONE
            val context: Context = AppContextHolder.getInstance().appContext
            timeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
            tipsTextView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
            val drawable = ShapeConfig.Builder()
                .cornerRadius(12)
                .strokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(ContextCompat.getColor(context, R.color.color_FFF9E5))
                .endColor(ContextCompat.getColor(context, R.color.color_FEFCF7))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build()
            // The GradientDrawable-style shape built above is handed over together with a drawable
            // resource and a false flag; how BackgroundHelper chooses between them is decided
            // inside BackgroundHelper itself.
            BackgroundHelper.applyBackground(
                msgContainerView,
                R.drawable.hh_home_shape_home_msg_card_bg,
                false,
                drawable
            )
            BackgroundHelper.applyButtonBackground(
                btn,
                R.drawable.hh_home_shape_home_msg_card_btn_bg,
                false,
                2,
                ContextCompat.getColor(context, R.color.color_FA8002),
                ContextCompat.getColor(context, R.color.color_FA8002)
            )
        }
    }

    private fun updateTitleLayout() {
        // A visible button takes room in the row, so the push time is hidden and the title is
        // capped at 10 ems; otherwise the three limits 28, 16 and 16 are passed.
        if (btn?.visibility == View.VISIBLE) {
            if (timeTextView.visibility == View.VISIBLE) {
                timeTextView.visibility = View.GONE
            }
            titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            titleView.setMaxEms(
                TITLE_MAX_EMS_28,
                TITLE_MAX_EMS_16,
                TITLE_MAX_EMS_16
            )
        }
        // labelView is never changed in this class, so its visibility comes from the layout or
        // from other code.
        if (labelView.visibility == View.GONE) {
            titleView.setTopMargin(dimenToPx(R.dimen._20_dp))
        } else {
            titleView.setTopMargin(dimenToPx(R.dimen._15_dp))
        }
    }

    private fun setPushTime(pushTimeInSeconds: Long): KfTextView {
        // Zero or negative seconds mean no time is shown. For example, 90 becomes 90000 ms before
        // it is formatted as month, day, hour and minute.
        val pushTime: Long? = if (pushTimeInSeconds > 0) pushTimeInSeconds else null
        val timeStr = pushTime?.let {
            SystemPropertyUtils.formatTime(it * 1000L, "MM月dd日 HH:mm")
        }
        if (timeStr != null) {
            timeTextView.text = timeStr
            timeTextView.visibility = View.VISIBLE
        } else {
            timeTextView.visibility = View.GONE
        }
        return timeTextView
    }

    /**
     * The button is hidden when there is no ActionButton, no text, or empty text. The returned
     * view is not used by bindMsg.
     */
    private fun bindButton(btnInfo: HomeMsg.ActionButton?): KfTextView {
        val btnText = btnInfo?.mText?.let {
            if (TextUtil.isEmpty(it)) null else it
        }
        if (btnText != null) {
            btn.text = btnText
            btn.visibility = View.VISIBLE
        } else {
            btn.visibility = View.GONE
        }
        return btn
    }
}
