/*
 * Checks whether the app holds the phone-call permission, against the app context.
 */
package com.didi.sdk.foundation.tools

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ktx.appContext

object PermissionUtils {
    @JvmStatic
    fun hasCallPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
}
