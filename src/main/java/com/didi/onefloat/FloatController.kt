/*
 * Controls a single floating view. create builds a FloatView from the FloatConfig and adds it to
 * the activity's content FrameLayout, unless the activity's class is excluded or auto-attach is
 * off. attach and detach move that view between activities, and show, hide and dismiss change it,
 * forwarding each event to both the config listener and the DSL builder callbacks. The dismissing
 * flag is shared state: once either dismiss path sets it, later create, attach and dismiss calls
 * return early, and nothing resets it. Until create runs, floatView is null and the other calls
 * act on nothing.
 */
package com.didi.onefloat

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import na.FloatControl
import floatview.dsl.FloatConfig
import ra.Logger

class FloatController(val config: FloatConfig) : FloatControl {

    override var floatView: FloatView? = null
        private set
    /**
     * Set only by dismiss or dismissDelayed, so the dismiss callbacks fire at most once per
     * controller.
     */
    private var dismissing = false

    /**
     * 附着在对应的Activity上进行显示
     */
    override fun attach(activity: Activity) {
        if (dismissing) {
            Logger.d(TAG, "before attach, dismiss has been called, activity: $activity")
            return
        }
        Logger.d(TAG, "attach, activity: $activity")
        try {
            val decorView = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
            floatView?.let { float ->
                if (decorView.indexOfChild(float) == -1) {
                    decorView.addView(float)
                    float.notifyAttached()
                }
            }
        }
        catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
    }

    /**
     * 从Activity上移除显示
     */
    override fun detach(activity: Activity) {
        Logger.d(TAG, "detach, activity: $activity")
        activity.window.decorView.findViewById<FrameLayout>(android.R.id.content).removeView(floatView)
    }

    override val isDraggable get() = false

    override fun dismiss() {
        if (dismissing) {
            Logger.d(TAG, "dismiss has been called")
            return
        }
        Logger.d(TAG, "dismiss")
        dismissing = true
        // Callbacks run before FloatView.dismiss, so listeners receive the view while it is still
        // in place.
        config.listener?.onDismiss(floatView)
        config.dsl?.builder?.dismiss?.invoke()
        floatView?.apply {
            dismiss()
        }
    }

    override fun hide() {
        floatView?.visibility = View.GONE
        config.listener?.onHide(floatView)
        config.dsl?.builder?.hide?.invoke(floatView)
    }

    override val isDragging: Boolean get() = floatView?.isDragging ?: false

    override val isShowing: Boolean
        get() = floatView?.visibility == View.VISIBLE

    override fun show() {
        floatView?.visibility = View.VISIBLE
        config.listener?.onShow(floatView)
        config.dsl?.builder?.show?.invoke(floatView)
    }

    override fun setContentView(view: View) {
        config.setContentView(view)
        floatView?.setFloatConfig(config)
    }

    override fun dismissDelayed(delayTime: Long) {
        if (dismissing) {
            Logger.d(TAG, "dismiss has been called, delay: $delayTime")
            return
        }
        Logger.d(TAG, "dismiss, delay: $delayTime")
        dismissing = true
        config.listener?.onDismiss(floatView)
        config.dsl?.builder?.dismiss?.invoke()
        // An empty click listener means taps during the delay run no earlier click action.
        floatView?.setOnClickListener { }
        // Each call makes its own Main-dispatcher scope; after delayTime milliseconds it dismisses
        // whatever floatView holds at that moment.
        CoroutineScope(Dispatchers.Main).launch {
            delay(delayTime)
            floatView?.dismiss()
        }
    }
    override val isDismissing: Boolean
        get() = dismissing

    override val extras: Map<String, Any>
        get() = config.extras

    override fun isExcluded(clz: Class<*>): Boolean {
        // Matches the exact class only; a subclass of an excluded activity is not treated as
        // excluded.
        return config.excludedClasses.contains(clz)
    }

    override fun setLayoutId(layoutId: Int) {
        config.setLayoutId(layoutId)
        floatView?.setFloatConfig(config)
    }

    override fun create(activity: Activity) {
        if (dismissing) {
            Logger.d(TAG, "before create, dismiss has been called, activity: $activity")
            return
        }
        Logger.d(TAG, "create, activity: $activity")
        val floatView = FloatView(activity)
        floatView.tag = config.tag
        floatView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { if (config.parentView == null) gravity = config.gravity }
        floatView.fitsSystemWindows = false
        floatView.setFloatConfig(config)
        this.floatView = floatView
        // Example: auto-attach is on but the activity's class is excluded, so the view is built
        // and stored but not added; a later direct attach still adds it, since attach checks only
        // dismissing.
        if (!config.excludedClasses.contains(activity::class.java) && config.isAutoAttach) {
            attach(activity)
        }
        // Reported as success whether or not the view was attached.
        config.listener?.onCreate(true, "create success")
        config.dsl?.builder?.createdResult?.invoke(true, "create success")
    }

    companion object {
        const val TAG = "FloatController"
    }
}
