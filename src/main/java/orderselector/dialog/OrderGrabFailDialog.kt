/*
 * Adjusts a bottom-style dialog fragment for a failed order grab. Before the base constructor
 * runs, the passed DialogInfo is changed in place: header, title and content gravity are fixed,
 * and every type-2 button gets a countdown. After the base class styles the title and content, the
 * overrides reset text size and line height. setupButton keeps a reference to the type-2 button,
 * stores its label in the tag and makes the button taller and two-line. updateCountDownText then
 * rebuilds that button's text from the stored label on each tick.
 */
package orderselector.dialog

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenPx
import com.didi.sdk.tools.utils.TextUtil

/**
 * 抢单失败弹窗
 */
class OrderGrabFailDialog(dialogInfo: DialogServiceProvider.DialogInfo) : HHDialogFragment(dialogInfo.apply {
    // dialogInfo is adjusted before it reaches the base class constructor
    showHeader = 0
    titleGravity = 1
    contentGravity = 1

    /**
     * A null button list is skipped. Each type-2 button gets a 6-second countdown and is flagged
     * to close only when that countdown finishes; other buttons are left unchanged.
     */
    button?.forEachIndexed { index, buttonInfo ->
        if (buttonInfo.type == 2) {
            buttonInfo.btnCountDown = 6
            buttonInfo.onlyCloseForCountDownFinish = true
        }
    }
}) {

    // Set by setupButton, so updateCountDownText does nothing until a type-2 button has been set
    // up; if several type-2 buttons exist, the last one set up is kept.
    private var mCancelBtn: TextView? = null

    override fun styleContent(content: String?, highlightColor: String?, contentGravity: Int, contentMaxLineCount: Int, titleViewShown: Boolean): Boolean {
        val result = super.styleContent(content, highlightColor, contentGravity, contentMaxLineCount, titleViewShown)
        val contentTv = getContentTextView()
        if (contentTv != null) {
            // The dimension is already in pixels, so COMPLEX_UNIT_PX avoids scaling it by density
            // a second time.
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTv.resources.getDimensionPixelSize(
                    R.dimen._14_dp).toFloat())
            // setLineHeight exists only from API 28, so older versions add 3dp of extra spacing
            // with a multiplier of 1 instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                contentTv.lineHeight = contentTv.resources.getDimensionPixelSize(R.dimen._20_dp)
            } else {
                contentTv.setLineSpacing(contentTv.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
            val lps = contentTv.layoutParams
            // The top margin is applied only when the parent uses LinearLayout params, and
            // requestLayout makes the new margin take effect.
            if (lps is LinearLayout.LayoutParams) {
                lps.topMargin = contentTv.resources.getDimensionPixelSize(R.dimen._8_dp)
                contentTv.requestLayout()
            }
        }
        return result
    }

    override fun styleTitle(title: String?, highlightColor: String?, titleGravity: Int) : Boolean {
        val result = super.styleTitle(title, highlightColor, titleGravity)
        val titleTv = getTitleTextView()
        if (titleTv != null) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTv.resources.getDimensionPixelSize(
                    R.dimen._18_dp).toFloat())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                titleTv.lineHeight = titleTv.resources.getDimensionPixelSize(R.dimen._25_dp)
            } else {
                titleTv.setLineSpacing(titleTv.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
        }
        return result
    }

    override fun updateCountDownText(timeLeftInSecond: Int) {
        mCancelBtn?.apply {
            setLineSpacing(dimenPx(R.dimen._2_dp).toFloat(), 1f)
            // The tag holds the plain label saved in setupButton, so each tick starts from that
            // label rather than from the previous countdown text.
            val title = tag as String
            val countdownText = this.resources.getString(
                    R.string.hh_orderselector_auto_dismiss_in_few_seconds, timeLeftInSecond.toString())

            // With label "X" and 5 seconds left, the text is "X", a line break, then the formatted
            // string with "5". The label part gets the span style and the countdown line gets the
            // 12sp size.
            val btnDesc = SpannableString(title + "\n" + countdownText)
            TextUtil.setSpanStyle(btnDesc, title)
            TextUtil.setSpanSize(btnDesc, countdownText, dimenPx(R.dimen._12sp).toFloat())
            text = btnDesc
        }
    }

    override fun setupButton(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        super.setupButton(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // The label is saved before any countdown text replaces it.
            button.tag = button.text
            mCancelBtn = button
            // The 60dp height and two-line limit leave room for the label and the countdown line.
            button.layoutParams.height = button.resources.getDimensionPixelSize(R.dimen._60_dp)
            button.setSingleLine(false)
            button.maxLines = 2
            button.setTypeface(null, Typeface.NORMAL)
            // Posted so that measuredHeight is known when the radius is computed.
            button.post {
                applyRoundCorners(button)
            }
        }
    }

    companion object {
        private fun applyRoundCorners(button: TextView) {
            val bgDrawable = button.background
            if (bgDrawable is GradientDrawable && !AppInfoHolder.getInstance().isFlatStyle()) {
                val height = button.measuredHeight
                // Half the measured height gives fully rounded ends; for example, a height of 120
                // px gives a radius of 60f. This happens only for GradientDrawable backgrounds
                // when flat style is off.
                bgDrawable.cornerRadius = (height shr 1).toFloat()
                button.background = bgDrawable
            }
        }
    }
}
