package com.didi.sdk.business.core.carstatus

/** Whether the end-off intervene dialog is up, so one intercept shows at a time. */
object EndOffInterveneDialog {
    @Volatile
    private var showing = false

    @JvmStatic
    fun setShowing(value: Boolean) {
        showing = value
    }

    @JvmStatic
    fun isShowing(): Boolean = showing
}
