package com.peltelin.driver.app.third.log

import android.app.Application
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.UserInfoHolder
import com.peltelin.driver.util.CrashMessageHelper

/**
 * Log initialization: configures the log SDK with the application, debug flag,
 * upload server, user phone, log tag and a crash message builder.
 */
object LogInitHelper {

    @JvmStatic
    fun initLogging(app: Application) {
        // Phone and tag are read once at init, so later changes in UserInfoHolder do not reach the
        // log SDK. A null value becomes an empty string. The log SDK calls the crash lambda, not
        // this method.
        LogManager.getInstance().init(
            LogConfig.Builder()
                .application(app)
                .debuggable(AppInfoHolder.getInstance().isDebuggable())
                .serverUrl("https://log-upload.example/")
                .phone(UserInfoHolder.getInstance().getPhone() ?: "")
                .tag(UserInfoHolder.getInstance().getLogTag() ?: "")
                .crashMessage { exceptionObj ->
                    CrashMessageHelper.createCrashMessage(app, exceptionObj)
                }
                .build()
        )
    }
}
