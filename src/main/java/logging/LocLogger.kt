package logging

import com.didi.flp.utils.LogUtils

/** Error log of the fusion provider. */
class LocLogger private constructor() {
    fun logError(msg: String) = LogUtils.log("[error] $msg")

    companion object {
        private val instance = LocLogger()

        @JvmStatic
        fun getInstance() = instance
    }
}
