/*
 * Shows a tip view as a dropdown popup under an anchor view, with the layout, offsets,
 * outside-touch behaviour and text formatting supplied by subclasses. The content view is inflated
 * once and reused by every window this class creates. showPopup stores the window it creates, so
 * dismissPopup and later showPopup calls act on that same window.
 */
package com.kf.universal.pay.onecar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.kf.universal.pay.onecar.R

abstract class CommonPopWindow(val context: Context) {

    @LayoutRes
    abstract fun getLayoutId(): Int

    @SuppressLint("InflateParams")
    val mView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)

    abstract fun isOutsideTouchable(): Boolean

    /**
     * 获取 x 坐标偏移量
     *
     * @param anchor 参照物
     * @return 偏移量
     */
    abstract fun getXOffset(anchor: View): Int

    /**
     * 获取y坐标偏移量
     *
     * @param anchor 参照物
     * @return 偏移量
     */
    abstract fun getYOffset(anchor: View): Int

    /**
     * 格式化展示文字内容
     */
    abstract fun formatText(text: String): CharSequence

    /**
     * 获取mPopupWindow
     *
     * @return PopupWindow
     */
    /**
     * 设置mPopupWindow
     *
     * @param mPopupWindow
     */
    protected var mPopupWindow: PopupWindow? = null
    protected var mCloseListener: (() -> Unit)? = null

    /**
     * 设置mPopupWindow 是否显示
     *
     * @param isShow
     */
    fun setViewVisible(isShow: Boolean) {
        if (!(isShow)) {
            mView.visibility = View.GONE
        } else {
            mView.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏popupWindow
     */
    fun dismissPopup() {
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow?.dismiss()
            // The window is forgotten only when it was showing, so the next showPopup builds a new
            // one.
            mPopupWindow = null
        }
    }

    /**
     * 显示popupWindow
     *
     * @param anchor 以某个view为参照物
     * @return 显示中的 PopupWindow
     */
    fun showPopup(anchor: View): PopupWindow {
        // A window that is already showing is returned as is, and its offsets are not worked out
        // again.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            return mPopupWindow!!
        }
        val window = PopupWindow(
            mView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //设置弹出窗体的背景
        window.setBackgroundDrawable(ColorDrawable())
        // 是否可以点击区域外关闭
        window.isOutsideTouchable = isOutsideTouchable()
        window.isTouchable = true
        //不获取焦点
        window.isFocusable = false
        window.showAsDropDown(anchor, getXOffset(anchor), getYOffset(anchor))
        mPopupWindow = window
        return window
    }

    /**
     * 设置文案描述的内容
     *
     * @param text 文案内容
     */
    fun setTipsText(text: String) {
        // The layout from getLayoutId() must contain pay_tips_text.
        val payTips: TextView = mView.findViewById(R.id.pay_tips_text)
        payTips.text = formatText(text)
    }

    /**
     * 手动调用 关闭
     */
    fun dismiss() {
        // This keeps the window reference. Because the window no longer isShowing, a later
        // showPopup still creates a new window.
        mPopupWindow?.dismiss()
    }

    /**
     * 设置关闭回调
     */
    fun setCloseListener(listener: () -> Unit) {
        mCloseListener = listener
    }
}
