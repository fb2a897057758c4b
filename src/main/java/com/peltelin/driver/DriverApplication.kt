package com.peltelin.driver

import android.app.Application
import app.config.LogConfig2
import app.request.RequestConfig
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.AppNetInitCallBack
import com.didi.sdk.foundation.net.NetRequestManager

/** The program's start: runs the launch initializers of the app's parts. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val online = RequestEnv.getInstance().envName == "online"
        RequestConfig.init(this, true, online, if (online) RequestConfig.SRC_VALUE_ONLINE else RequestConfig.SRC_VALUE_DEBUG)
        NetRequestManager.getInstance().init(AppNetInitCallBack(this))
        LogConfig2.configure()
    }
}
