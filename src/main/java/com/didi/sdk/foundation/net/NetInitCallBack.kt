package com.didi.sdk.foundation.net

import android.content.Context

/** What the app hands to the net layer at start (NetRequestManager.init). */
interface NetInitCallBack {
    val appContext: Context?
    val isDebuggable: Boolean

    fun showTips(tipsMsg: String?)

    fun getConfigValue(): String?

    fun getExtraList(): List<String>?
}
