package util

import android.content.Context

/** The app's version name, "" when the package is unknown. */
fun Context.getAppVersion(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
} catch (e: Exception) {
    ""
}
