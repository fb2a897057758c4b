// Stand-in for the native side of the fused-location library: holds the listener the native code calls
// back with each fused location (JniUtils, the stand-in of the native engine, calls it).
package com.didi.flp.v3.jni

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

object NativeUtils {
    interface FuseLocListener4Native {
        fun onFuseLocChanged(location: DLocation?)
    }

    @Volatile
    var listener: FuseLocListener4Native? = null
        private set

    fun setFuseLocNativeListener(listener: FuseLocListener4Native?) {
        this.listener = listener
    }
}
