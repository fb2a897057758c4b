/*
 * Collects static entry points that forward to singleton providers for logging, app info,
 * activities, dialogs, listeners and named services. Each method fetches its provider through
 * getInstance() when called and returns the result unchanged, so this class keeps no state of its
 * own. The context helpers at the end all go through getAppContext.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityServiceProvider
import com.didi.sdk.business.api.AppContextServiceProvider
import com.didi.sdk.business.api.AppInfoServiceProvider
import com.didi.sdk.business.api.AppListeners
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.ListenerService
import com.didi.sdk.business.api.LogService
import com.didi.sdk.business.api.ServiceLocator

class AppTools {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun logException(msg: String?, throwable: Throwable? = null) {
            LogService.getInstance().logException(msg, throwable)
        }

        @JvmStatic
        fun isDebuggable(): Boolean {
            return AppInfoServiceProvider.getInstance().isDebuggable()
        }

        @JvmStatic
        fun getAppName(): String {
            return AppInfoServiceProvider.getInstance().appName
        }

        @JvmStatic
        fun getTopActivity(): FragmentActivity? {
            return ActivityServiceProvider.getInstance().topActivity
        }

        // Only the message reaches the logger; the throwable is not passed on.
        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            LogService.getInstance().logWarning(msg)
        }

        @JvmStatic
        fun createDialog(context: Context, dialogInfo: DialogServiceProvider.DialogInfo) =
            DialogServiceManager.getInstance().createDialog(context, dialogInfo)

        @JvmStatic
        fun getLauncherActivityClass(): Class<out Activity?> {
            return ActivityServiceProvider.getInstance().launcherPageClz
        }

        @JvmStatic
        fun getService(name: String) = ServiceLocator.getInstance().getService(name)

        @JvmStatic
        fun getAppContext(): Context {
            return AppContextServiceProvider.getInstance().appContext
        }

        @JvmStatic
        fun getInnerLauncherActivityClass(): Class<out Activity?> {
            return ActivityServiceProvider.getInstance().innerLauncherPageClz
        }

        @JvmStatic
        fun registerListener(listener: AppListeners.Listener) {
            ListenerService.getInstance().registerListener(listener)
        }

        @JvmStatic
        fun getForegroundActivity(): FragmentActivity? {
            return AppContextServiceProvider.getInstance().foregroundActivity
        }

        @JvmStatic
        fun getVersionCode(): Int {
            return AppInfoServiceProvider.getInstance().versionCode
        }

        @JvmStatic
        fun getPackageName(): String {
            return AppInfoServiceProvider.getInstance().packageName
        }

        @JvmStatic
        fun getApplication(): Application {
            return AppContextServiceProvider.getInstance().app
        }

        @JvmStatic
        fun getAppContext2(): Context = getAppContext()

        @JvmStatic
        fun getContext(): Context = getAppContext()

        @JvmStatic
        fun logDebug(msg: String?) = LogService.getInstance().logDebug(msg)

        @JvmStatic
        fun getDefaultIconRes(): Int = getAppContext().applicationInfo.icon
    }
}
