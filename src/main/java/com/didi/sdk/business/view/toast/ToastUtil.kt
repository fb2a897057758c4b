package com.didi.sdk.business.view.toast

import com.didi.sdk.business.api.ToastHelper2

/** Shows a toast through the app's toast helper. */
object ToastUtil {
    @JvmStatic
    fun show(resId: Int) = ToastHelper2.getInstance().showToast(resId)
}
