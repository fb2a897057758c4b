/*
 * Reports whether this app's process is currently the foreground process.
 */
package com.didi.sdk.tools.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

class ForegroundChecker {
    object AppState {
        /** True when this process is the foreground app process. */
        @JvmStatic
        fun isAppForeground(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list counts as empty, giving false; the process's own pid must match.
            return am.runningAppProcesses.orEmpty().any {
                it.pid == Process.myPid() &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
    }
}
