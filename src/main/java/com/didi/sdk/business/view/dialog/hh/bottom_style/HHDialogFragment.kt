/*
 * Builds the dialog's views in code in onCreateView and keeps the icon, title and content views in
 * fields. onViewCreated then fills and styles them through the open getters and style methods,
 * which a subclass can override to swap views or styling. Buttons are styled as they are added. A
 * countdown button posts a runnable on a main-looper handler, and onDestroyView removes it so no
 * tick runs after the view is gone.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * The app's bottom-style dialog built from a DialogInfo: an icon (showHeader 1), title, content and
 * buttons that close it. A button with btnCountDown counts down once a second
 * (updateCountDownText) and closes the dialog at 0.
 */
open class HHDialogFragment(private val dialogInfo: DialogServiceProvider.DialogInfo) : DialogFragment() {
    private var iconView: ImageView? = null
    private var titleView: KfTextView? = null
    private var contentView: KfTextView? = null
    /**
     * Main-looper handler, so countdown ticks and updateCountDownText run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The countdown runnable in flight, kept so onDestroyView can cancel it; null when no button
     * counts down.
     */
    private var countDownTick: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The icon view exists only for showHeader 1; otherwise iconView stays null and
        // getIconImageView returns null.
        if (dialogInfo.showHeader == 1) {
            iconView = NetImageView(context).also {
                root.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                it.loadUrl(dialogInfo.icon)
            }
        }
        titleView = KfTextView(context).also { root.addView(it, matchWidth()) }
        contentView = KfTextView(context).also { root.addView(it, matchWidth()) }
        // Buttons are added below the content in list order; a null list adds none.
        dialogInfo.button?.forEach { info ->
            val button = TextView(context)
            root.addView(button, matchWidth())
            setupButton(button, info)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getIconImageView()
        // Title and content get no highlight colour and an Int.MAX_VALUE line limit; whether the
        // title is shown is handed to styleContent as titleViewShown.
        val titleShown = styleTitle(dialogInfo.title, null, dialogInfo.titleGravity)
        styleContent(dialogInfo.content, null, dialogInfo.contentGravity, Int.MAX_VALUE, titleShown)
    }

    override fun onDestroyView() {
        // Removing the pending tick keeps a countdown from calling dismissAllowingStateLoss after
        // the view is destroyed.
        countDownTick?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    private fun matchWidth() =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    open fun getIconImageView(): ImageView? = iconView

    open fun getTitleTextView(): KfTextView? = titleView

    open fun getContentTextView(): KfTextView? = contentView

    /** Gravity 1 centres the text; highlightColor colours it. Returns whether the title shows. */
    open fun styleTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean =
        styleText(getTitleTextView(), title, highlightColor, titleGravity, Int.MAX_VALUE)

    open fun styleContent(
        content: String?, highlightColor: String?, contentGravity: Int, contentMaxLineCount: Int, titleViewShown: Boolean
    ): Boolean = styleText(getContentTextView(), content, highlightColor, contentGravity, contentMaxLineCount)

    /**
     * A null view returns false and changes nothing. A null or empty text hides the view (GONE)
     * but still sets gravity and the line limit. A non-empty colour must parse with
     * Color.parseColor, e.g. "#FF0000", or an IllegalArgumentException is thrown.
     */
    private fun styleText(view: TextView?, text: String?, color: String?, gravity: Int, maxLines: Int): Boolean {
        view ?: return false
        val shown = !TextUtil.isEmpty(text)
        view.visibility = if (shown) View.VISIBLE else View.GONE
        view.text = if (color.isNullOrEmpty()) text else TextUtil.colorText(text, Color.parseColor(color))
        // Any gravity other than 1, e.g. 0 or 2, aligns to START.
        view.gravity = if (gravity == 1) Gravity.CENTER else Gravity.START
        view.maxLines = maxLines
        return shown
    }

    /** Plain-text label; a tap closes the dialog; btnCountDown > 0 starts the countdown. */
    open fun setupButton(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        // A null label shows as empty text; the background is a fixed light-grey drawable.
        button.text = buttonInfo.text ?: ""
        button.gravity = Gravity.CENTER
        button.background = GradientDrawable().apply { setColor(Color.parseColor("#EEEEEE")) }
        button.setOnClickListener { dismissAllowingStateLoss() }
        if (buttonInfo.btnCountDown > 0) startCountDown(buttonInfo.btnCountDown)
    }

    /** Shows the seconds left; subclasses style the countdown button. */
    open fun updateCountDownText(timeLeftInSecond: Int) {
    }

    /**
     * The first tick runs at once, then one every 1000 ms. For seconds 3 it shows 3, 2, 1 and
     * dismisses on the fourth tick, about 3 s after start. left lives in the closure.
     */
    private fun startCountDown(seconds: Int) {
        var left = seconds
        val tick = object : Runnable {
            override fun run() {
                if (left <= 0) {
                    dismissAllowingStateLoss()
                    return
                }
                updateCountDownText(left)
                left--
                handler.postDelayed(this, 1000)
            }
        }
        countDownTick = tick
        handler.post(tick)
    }
}
