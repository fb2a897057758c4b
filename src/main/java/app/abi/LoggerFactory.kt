package app.abi

import android.util.Log

/** Logger of the ABI/coverage features: lines go to the Android log. */
class LoggerFactory private constructor() {
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    companion object {
        private val INSTANCE = LoggerFactory()

        @JvmStatic
        fun getInstance(): LoggerFactory = INSTANCE
    }
}
