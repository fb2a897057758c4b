/*
 * Fetches route data for a travel id over the network and shows it in a dialog fragment on the
 * current top activity. fetchRouteAndShow shows a loading indicator and calls RouteRequest. Both
 * callbacks dismiss the indicator, then either pass the model to showDialog or toast the server's
 * error message. The shared field mDialogFragment holds the open dialog: showDialog sets it, and
 * the dismiss listener or dismissDialog clears it.
 */
package ixmelia

import keep.Keep
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityUtil
import com.didi.sdk.tools.utils.TextUtil
import sfcroutedialog.RouteDialogFragment
import sfcroutenet.RouteRequest

/**
 * 行程单路线展示弹窗管理器
 */
object TravelRouteDialogManager {
    const val TAG: String = "TravelRouteDialogManager -> "

    /**
     * Stays null while no dialog is tracked; a non-null showing value blocks showDialog from
     * opening a second dialog.
     */
    private var mDialogFragment: RouteDialogFragment? = null

    @JvmStatic
    @Keep
    fun fetchRouteAndShow(travelId: String?) {
        // An empty id returns before the loading indicator appears, so there is nothing to dismiss
        // on this path.
        if (TextUtil.isEmpty(travelId)) {
            return
        }
        DialogService.getInstance().showLoading()
        RouteRequest().queryRoute(travelId, object : NetRequestCallback<SFCQueryRouteResponse?> {
            public override fun onReceiveError(errorCode: String?, response: BaseNetResponse?) {
                DialogService.getInstance().dismissLoading()
                ToastHelper2.getInstance()
                    .showToast(response?.errmsg)
            }

            public override fun onReceiveResponse(requestTag: String?, response: SFCQueryRouteResponse?) {
                DialogService.getInstance().dismissLoading()
                // All three conditions must hold; for example errno 0 with a null dialog model
                // falls through to the toast below.
                if (response != null && response.getRouteDialogModel() != null && response.errno == 0) {
                    showDialog(travelId.toString(), response.getRouteDialogModel())
                    return
                }
                ToastHelper2.getInstance()
                    .showToast(if (response != null) response.errmsg else null)
            }
        }
        )
    }

    private fun showDialog(travelId: String, model: SFCRouteDialogModel) {
        // A later successful fetch while a dialog is still showing is dropped, and only a log line
        // records it.
        if (mDialogFragment != null && mDialogFragment!!.isShowing()) {
            LogManager.getLogger().info(TAG, "RouteDialogFragment isShowing")
            return
        }
        val topActivity = AppContextHolder.getInstance().getTopActivity()
        if (ActivityUtil.isActivityIllegal(topActivity)) {
            LogManager.getLogger().info(TAG, "RouteDialogFragment topActivity is illegal")
            return
        }
        // Only a FragmentActivity provides a support fragment manager; any other activity type
        // ends at the log below.
        val fragmentActivity = if (topActivity is FragmentActivity) topActivity else null
        val fragmentManager = if (fragmentActivity != null) fragmentActivity.getSupportFragmentManager() else null
        if (fragmentManager == null) {
            LogManager.getLogger()
                .info(TAG, "RouteDialogFragment topActivity not is FragmentActivity, or fragmentManager == null")
            return
        }
        val dialogFragment = RouteDialogFragment.newInstance(travelId, model)
        // Clearing the field on dismiss lets the next fetch open a new dialog instead of being
        // blocked at the showing check.
        dialogFragment.setDismissListener(object : RouteDialogFragment.DismissListener {
            public override fun onDismiss() {
                mDialogFragment = null
            }
        })
        dialogFragment.show(fragmentManager)
        mDialogFragment = dialogFragment
    }

    @JvmStatic
    @Keep
    fun dismissDialog() {
        // Dismisses and clears only when the tracked dialog reports that it is showing; a tracked
        // but hidden dialog keeps its reference.
        if (mDialogFragment != null && (mDialogFragment == null || mDialogFragment!!.isShowing())) {
            mDialogFragment?.dismiss()
            mDialogFragment = null
        }
    }
}
