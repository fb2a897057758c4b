/*
 * Moves the task holding the top activity to the foreground through
 * ActivityManager.moveTaskToFront. The two bringActivityToFront variants differ only in where the
 * context comes from and which logger they use. bringAppToFront skips the move when the app is
 * already in the foreground. Each variant returns early when there is no top activity, and it logs
 * failures rather than rethrowing them.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.tools.utils.ForegroundChecker
import com.peltelin.driver.util.ServiceUtil

class AppUtil {

    companion object {

        /**
         * Bring the latest activity to the front
         */
        @JvmStatic
        fun bringActivityToFront() {
            val activity = AppTools.getTopActivity()
            // Without a top activity there is no task id to move, so the call only logs.
            if (activity == null) {
                AppTools.logDebug("bringActivityToFront fail")
                return
            }
            try {
                val activityManager = ServiceUtil.getSystemService(AppTools.getAppContext2(), Context.ACTIVITY_SERVICE) as ActivityManager
                // MOVE_TASK_WITH_HOME keeps the home screen beneath the task, so leaving the task
                // returns home.
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                AppTools.logWarning("AppUtil failed to bringActivityToFront. ", e)
            }

        }

        @JvmStatic
        fun bringAppToFront() {
            val context: Context = AppTools.getAppContext2()
            // An app already in the foreground needs no move, so none is attempted.
            if (!ForegroundChecker.AppState.isAppForeground(context)) {
                bringActivityToFront(context)
            }
        }

        @JvmStatic
        /**
         * bring the latest activity to front
         * @param context context used to look up the activity service
         */
        fun bringActivityToFront(context: Context) {
            val activity = AppTools.getTopActivity()
            if (activity == null) {
                LogManager.getLogger().log("bringActivityToFront fail")
                return
            }
            try {
                val activityManager = ServiceUtil.getSystemService(context.applicationContext, Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                LogManager.getLogger().e("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }
    }
}
