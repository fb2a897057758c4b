// Stand-in for the face SDK's device helpers.
package utils

import android.os.Build

/** The Android release, e.g. "15". */
fun getOsVersion(): String = Build.VERSION.RELEASE
