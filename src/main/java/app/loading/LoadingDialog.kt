/*
 * Wraps a LoadingTipsDialog that is built once in init and exposes it through the loading-delegate
 * interface. The show, showMessage and showAutoDismiss calls all go through showWithTimeout. That
 * method optionally replaces the message, shows the dialog and, for a positive timeout, posts a
 * task that later calls dismiss. dismiss hides the dialog and drops that task. Exceptions from
 * showing or dismissing are swallowed, so callers never see them.
 */
package app.loading

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import app.widget.DefaultWidgetFactory
import app.widget.LoadingTipsDialog
import app.widget.WidgetFactory
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.UiThreadUtils
import com.didi.sdk.tools.widgets.R

open class LoadingDialog constructor(
    context: Context,
    msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true,
    factory: WidgetFactory = DefaultWidgetFactory()
) : DialogServiceProvider.LoadingDelegate {

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            msg: String?,
            cancelable: Boolean = true,
            dimEnable: Boolean = true,
            factory: WidgetFactory?
        ) : LoadingDialog {
            // A null factory falls back to DefaultWidgetFactory, so Java callers may pass null.
            return LoadingDialog(context, msg, cancelable, dimEnable, factory ?: DefaultWidgetFactory())
        }
    }

    @JvmField
    protected var mDialog: LoadingTipsDialog? = null
    /**
     * Holds the auto-dismiss task while one is in use; dismiss resets it to null.
     */
    protected var mAutoDismissRunnable: Runnable? = null

    override fun getInstance(): Dialog? = mDialog

    override fun showAutoDismiss(timeout: Long): Dialog? {
        // With a timeout of 3000 the dialog shows with its current message and dismiss runs about
        // 3000 ms later; a timeout of 0 or less only shows it.
        showWithTimeout(null, timeout)
        return mDialog
    }

    /**
     * 带超时的显示方法
     */
    private fun showWithTimeout(msg: String? = null, timeout: Long = 0) {
        mDialog?.let {
            try {
                // A null or empty msg keeps the existing text, so show and showAutoDismiss reuse
                // the message set at construction.
                if (!TextUtils.isEmpty(msg)) it.setMessage(msg)

                it.show()

                // 如果有自动消失时间，则设置定时任务
                if (timeout > 0) {
                    // The runnable is created once and then reused until dismiss clears it; a
                    // pending one is removed first, so the latest timeout counts.
                    scheduleAutoDismiss()
                    mAutoDismissRunnable?.let { r -> Schedulers.removeCallbacks(r) }
                    UiThreadUtils.postDelayed(mAutoDismissRunnable, timeout)
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    override fun showMessage(msg: String?): Dialog? {
        showWithTimeout(msg)
        return mDialog
    }

    /**
     * 设置自动消失任务
     */
    private fun scheduleAutoDismiss() {
        if (mAutoDismissRunnable == null) {
            mAutoDismissRunnable = Runnable {
                dismiss()
            }
        }
    }

    /**
     * Reports the wrapped dialog's display state, not whether show was called.
     */
    override fun isShowing(): Boolean = isLoading

    override fun show(): Dialog? {
        showWithTimeout(null)
        return mDialog
    }

    override fun dismiss() {
        try {
            mDialog?.dismiss()
        } catch (e: Exception) {
            // 忽略异常
        }
        // Nulling the field makes the next timed show create a new runnable.
        mAutoDismissRunnable?.let {
            Schedulers.removeCallbacks(it)
            mAutoDismissRunnable = null
        }
    }

    /**
     * 判断Tips是否正在显示
     */
    val isLoading: Boolean
        get() = mDialog?.isDisplaying() == true

    init {
        // A null msg falls back to the default loading-tips string resource.
        val message: String = msg ?: context.resources.getString(R.string.kf_default_loading_tips)
        mDialog = LoadingTipsDialog.create(context, message, cancelable, dimEnable, factory)
    }
}
