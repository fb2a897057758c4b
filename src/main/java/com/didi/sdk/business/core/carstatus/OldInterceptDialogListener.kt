/*
 * Handles the older intercept dialog, whose two URLs come from the set-online-status response
 * data. Confirm opens left_url and cancel opens right_url, and then each closes the dialog through
 * the dismiss listener.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.view.dialog.DialogDismissListener
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class OldInterceptDialogListener(
    private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
    private val dialogListener: DialogDismissListener,
    private val context: Context?
): KfDialog.Listener {

    override fun onConfirm() {

        openUrl(data.left_url)
        dialogListener.onDismiss()

    }
    override fun cancel() {
        openUrl(data.right_url)
        dialogListener.onDismiss()
    }

    /**
     * Does nothing when the context is null or the URL is empty, so the dismissal still runs
     * without navigation.
     */
    private fun openUrl(url: String) {
        if (context != null && !TextUtil.isEmpty(url)) {
            PageNameResolver.getInstance().openUrl(context, url)
        }
    }

}
