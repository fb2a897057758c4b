package com.peltelin.driver.util

import android.app.Application
import android.os.Build
import com.didi.sdk.business.api.AppInfoHolder

/** The text a crash report carries: app version, device and stack trace. */
object CrashMessageHelper {
    @JvmStatic
    fun createCrashMessage(app: Application, t: Throwable): String =
        "app=${app.packageName} ${AppInfoHolder.getInstance().appVersion}\n" +
            "device=${Build.MANUFACTURER} ${Build.MODEL} sdk=${Build.VERSION.SDK_INT}\n" +
            t.stackTraceToString()
}
