package com.didi.sdk.tools.utils

import android.app.Activity

object ActivityUtil {
    /** True for no activity or one that is finishing or destroyed. */
    @JvmStatic
    fun isActivityIllegal(activity: Activity?): Boolean = AppUtils.isActivityInvalid(activity)
}
