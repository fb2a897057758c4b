/*
 * Shows a rounded top banner for one pushed message. bind fills the title, subtitle, icon and
 * background from the model, plays the enter animation, starts a dismiss timer and reports the
 * message. If the banner is still visible when the timer fires, the exit animation runs and its
 * end listener sets the view to GONE. A tap records a click and, if the message has a link, routes
 * to it and hides the banner at once. Detaching from the window cancels the timer and both
 * animations.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.didi.sdk.business.api.JumpRouter
import com.didi.sdk.business.api.TtsService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.util.HomeTracker
import com.didi.sdk.foundation.tools.AppTools
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.parseColor
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.dp
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 顶部推送主页面
 */
class HomeTopPushMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ImageLoader.ImageLoadCallback {

    companion object {

        /**
         * Upper limit in seconds on how long a message stays shown. bind also uses it when the
         * model gives no duration.
         */
        const val MAX_SHOW_TIME_SECOND = 5
        private const val DP_RADIUS = 12F

    }


    private val mIconIv: NetImageView
    private val mTitleTv: KfTextView
    private val mSubTitleTv: KfTextView

    private var showAnim: Animation? = null
    private var hideAnim: Animation? = null

    /**
     * Message from the last bind call. It is null until then, so a tap before any bind does
     * nothing.
     */
    private var mData: HomeCenterDialogModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_top_push_msg_view, this, true)
        mIconIv = findViewById(R.id.iv_invite_icon)
        mTitleTv = findViewById(R.id.tv_invite_title)
        mSubTitleTv = findViewById(R.id.tv_invite_sub_title)
        // Both animations are loaded once here and reused for every message.
        showAnim = AnimationUtils.loadAnimation(context, R.anim.pop_enter)
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.pop_exit)

        setOnClickListener(this)

    }

    private fun setViewVisible(visibilityValue: Int) {
        visibility = visibilityValue
    }

    /**
     * The click is tracked for any bound message, but the banner only hides when there is a link.
     * The hide is immediate, without the exit animation, and the pending timer then finds the view
     * not VISIBLE and skips.
     */
    override fun onClick(view: View?) {
        mData?.let {
            HomeTracker.trackMsgPushClick(it.title)
            // 跳转链接
            if (!TextUtil.isEmpty(it.jumpUrl)) {
                JumpRouter.getInstance().jump(it.jumpUrl, it.jumpType ?: 0, "")
                setViewVisible(GONE)
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        clearAnimation()

        // Drops a pending auto-dismiss so it cannot start the exit animation after detach.
        removeCallbacks(mAutoDismissRunnable)
        showAnim?.cancel()

        hideAnim?.let {
            it.cancel()
            // Clearing the listener stops a cancelled exit animation from changing visibility
            // through it.
            it.setAnimationListener(null)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * Returns true only when it has set the fallback icon itself because the drawable was null.
     */
    override fun onImageLoaded(drawable: Drawable?): Boolean {
        if (drawable == null) {
            // 加载失败 使用默认图标
            mIconIv.setImageResource(AppTools.getDefaultIconRes())
            return true
        }
        return false
    }

    override fun onImageLoadFailed(): Boolean {
        // 加载失败 使用默认图标
        mIconIv.setImageResource(AppTools.getDefaultIconRes())
        return true
    }

    fun bind(data: HomeCenterDialogModel) {
        // Cancels the timer left by an earlier message, so a rebind gets its own full duration.
        removeCallbacks(mAutoDismissRunnable)
        this.mData = data
        // A view hidden by an earlier timer or link tap is shown again for the new message.
        setViewVisible(VISIBLE)

        // 文案
        mTitleTv.text = data.title
        mTitleTv.setTextColor(parseColor(data.titleColor, R.color.color_000000))
        mSubTitleTv.text = data.subTitle
        mSubTitleTv.setTextColor(parseColor(data.titleColor, R.color.color_000000))

        // 图标
        if (TextUtil.isEmpty(data.iconUrl)) {
            mIconIv.loadResource(AppTools.getDefaultIconRes())
        } else {
            mIconIv.loadUrl(data.iconUrl, callback = this)
        }

        // 渐变背景
        val drawable = GradientDrawable()
        // Both gradient ends use bgColor, so the background is a single color with 12 dp corners
        // on all four sides.
        background = applyGradient(
            drawable, parseColor(data.bgColor, R.color.color_white),
            parseColor(data.bgColor, R.color.color_white),
            GradientDrawable.Orientation.LEFT_RIGHT,
            DP_RADIUS.dp(), DP_RADIUS.dp(), DP_RADIUS.dp(), DP_RADIUS.dp()
        )

        // 消失计时
        val showSeconds = kotlin.math.min(data.showDuration ?: MAX_SHOW_TIME_SECOND, MAX_SHOW_TIME_SECOND)
        // The duration is capped. Null gives 5 s (5000 ms), 3 gives 3000 ms, and 10 is cut to 5000
        // ms.
        postDelayed(mAutoDismissRunnable, 1000L * showSeconds)

        startAnimation(showAnim)
        // Runs after mData is stored, because it reads msgId from mData.
        reportExposure()

    }

    private val mAnimationListener: Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            // This listener is only attached to hideAnim, so the banner goes GONE when the exit
            // animation finishes.
            override fun onAnimationEnd(animation: Animation?) {
                setViewVisible(GONE)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }

    /**
     * Declared after the init block, which must not use it. Kotlin initializes properties in
     * order, so it is still unset while init runs.
     */
    private val mAutoDismissRunnable = Runnable {
        // Skips the exit animation when a link tap has already hidden the banner.
        if (visibility == VISIBLE) {
            hideAnim?.setAnimationListener(mAnimationListener)
            startAnimation(hideAnim)
        }
    }


    private fun reportExposure() {
        if (!TextUtil.isEmpty(mData?.msgId)) {
            // Passes msgId and 1 to the voice service, and only when msgId is non-empty.
            TtsService.getInstance()
                .playVoice(
                    mData?.msgId,
                    1
                )
        }
    }

}
