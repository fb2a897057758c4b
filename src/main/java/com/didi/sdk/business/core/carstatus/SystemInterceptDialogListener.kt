/*
 * Handles a single-button system intercept dialog. When button info is present, confirm reports
 * success to the optional listener with all-null arguments. It then opens the button's URL if that
 * URL is non-empty, and the dialog is dismissed either way.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.view.dialog.DialogDismissListener
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class SystemInterceptDialogListener(
    private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
    private val callback: DialogServiceProvider.ResultListener<Any>?,
    private val activity: Activity,
    private val dismissListener: DialogDismissListener
) : KfDialog.Listener {
    override fun onConfirm() {
        // Null info means confirm only dismisses.
        if (buttonInfo != null) {
            callback?.onSuccess(null, null, null)
            if (!TextUtil.isEmpty(buttonInfo.url)) {
                PageNameResolver.getInstance().openUrl(activity, buttonInfo.url)
            }
        }
        dismissListener.onDismiss()
    }

    override fun cancel() {
    }

}
