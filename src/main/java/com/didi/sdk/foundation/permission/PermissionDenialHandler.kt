package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.PermissionApi

/** Records a refused permission request in the app log. */
object PermissionDenialHandler {
    @JvmStatic
    fun handleDenial(request: PermissionApi.Request) {
        LogManager.getInstance().info("PermissionDenial", "denied code=" + request.requestCode + " " + request.permissions.joinToString())
    }
}
