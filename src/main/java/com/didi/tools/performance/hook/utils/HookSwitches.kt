/*
 * Decides whether each of three hooks is on, by reading an Apollo toggle and then matching the
 * current process name against a comma-separated list in that toggle's experiment. The first
 * method treats its list as an allow list, and the other two treat theirs as a deny list. Each
 * call reads the toggle and the process name again, and nothing is cached.
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle
import sysinfo.currentProcessName

/**
 * 基于Apollo开关的hook配置，按机型白名单/黑名单过滤
 */
class HookSwitches {

    companion object {
        /**
         * The same list key is read from different toggles, so each toggle carries its own list.
         */
        private const val blackModelsKey = "black_models"
        private const val whiteModelsKey = "white_models"

        private const val hookIoThreadCountKey = "hook_io_thread_count"

        private const val hookIoThreadCountCheckKey = "hook_io_thread_count_check"

        private const val threadSuspendAbortHookKey = "thread_suspend_abort_hook"

        @JvmStatic
        fun isHookIoThreadCountEnabled(): Boolean {
            val toggle = Apollo.getToggle(hookIoThreadCountKey, false)
            if (!toggle.allow()) {
                return false
            }
            // An empty list enables the hook in every process.
            val whiteModelsValue = toggle.experiment.getString(whiteModelsKey, "")
            if (TextUtils.isEmpty(whiteModelsValue)) {
                return true
            }
            val currentProcessName = currentProcessName()
            // For "main, ,:push", the entries trim to "main", "" and ":push". The empty entry is
            // skipped, so only an exact match on "main" or ":push" enables the hook.
            val whiteModels = whiteModelsValue.split(",")
            for (model in whiteModels) {
                val trimmed = model.trim()
                if (!TextUtils.isEmpty(trimmed) && TextUtils.equals(trimmed, currentProcessName)) {
                    return true
                }
            }
            // A non-empty list with no matching entry keeps the hook off.
            return false
        }

        @JvmStatic
        fun isThreadSuspendAbortHookEnabled(): Boolean {
            val toggle = Apollo.getToggle(threadSuspendAbortHookKey, false)
            if (!toggle.allow()) {
                return false
            }
            // Here an empty list also means enabled, but a match turns the hook off.
            val blackModelsValue = toggle.experiment.getString(blackModelsKey, "")
            if (TextUtils.isEmpty(blackModelsValue)) {
                return true
            }
            val currentProcessName = currentProcessName()
            val blackModels = blackModelsValue.split(",")
            for (model in blackModels) {
                val trimmed = model.trim()
                if (!TextUtils.isEmpty(trimmed) && TextUtils.equals(trimmed, currentProcessName)) {
                    // The first matching entry is enough to disable the hook.
                    return false
                }
            }
            return true
        }

        /**
         * This uses the same deny-list rule as isThreadSuspendAbortHookEnabled, but under its own
         * toggle key.
         */
        @JvmStatic
        fun isHookIoThreadCountCheckEnabled(): Boolean {
            val toggle = Apollo.getToggle(hookIoThreadCountCheckKey, false)
            if (!toggle.allow()) {
                return false
            }
            val blackModelsValue = toggle.experiment.getString(blackModelsKey, "")
            if (TextUtils.isEmpty(blackModelsValue)) {
                return true
            }
            val currentProcessName = currentProcessName()
            val blackModels = blackModelsValue.split(",")
            for (model in blackModels) {
                val trimmed = model.trim()
                if (!TextUtils.isEmpty(trimmed) && TextUtils.equals(trimmed, currentProcessName)) {
                    return false
                }
            }
            return true
        }

    }

}
