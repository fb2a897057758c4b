package df0

import android.util.Log

/** The address module's log. */
object AddressLog {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
