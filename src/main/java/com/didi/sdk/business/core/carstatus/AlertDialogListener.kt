/*
 * Routes a two-button dialog's clicks to an optional result listener and a page opener, then
 * closes the dialog. When a button's info is present, confirm reports success and cancel reports
 * failure, and then a non-empty button URL is opened in the activity.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.view.dialog.DialogDismissListener
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class AlertDialogListener(
    private val confirmButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
    private val callback: DialogServiceProvider.ResultListener<Any>?,
    private val activity: Activity,
    private val dismissListener: DialogDismissListener,
    private val cancelButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?
): KfDialog.Listener {

    override fun onConfirm() {
        // A null confirm info skips both the callback and navigation, so the click only dismisses.
        if (confirmButtonInfo != null) {
            callback?.onSuccess(null, null, null)
            if (!TextUtil.isEmpty(confirmButtonInfo.url)) {
                PageNameResolver.getInstance().openUrl(activity, confirmButtonInfo.url)
            }
        }
        dismissListener.onDismiss()
    }

    override fun cancel() {
        if (cancelButtonInfo != null) {
            // Failure is reported with all-null arguments, mirroring the success call on confirm.
            callback?.onFailure(null, null, null)
            if (!TextUtil.isEmpty(cancelButtonInfo.url)) {
                PageNameResolver.getInstance().openUrl(activity, cancelButtonInfo.url)
            }
        }
        dismissListener.onDismiss()
    }

}
