/*
 * Serves NetInitCallBack from an Application and two values fixed at construction; only
 * isDebuggable is recomputed, from the app's flags, on each read.
 */
package com.didi.sdk.foundation.net

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** The app's side of the net init: its context, debug flag, tips as toasts, and handed-in values. */
class AppNetInitCallBack(
    private val app: Application,
    private val configValue: String? = null,
    private val extraList: List<String> = emptyList()
) : NetInitCallBack {
    override val appContext: Context
        get() = app
    override val isDebuggable: Boolean
        get() = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun showTips(tipsMsg: String?) {
        // Posting to the main looper lets showTips be called from any thread, since a Toast needs
        // a looper thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(app, tipsMsg, Toast.LENGTH_SHORT).show() }
    }

    override fun getConfigValue(): String? = configValue

    override fun getExtraList(): List<String> = extraList
}
