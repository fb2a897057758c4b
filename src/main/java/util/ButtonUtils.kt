package util

/** Helpers for server-given button lists. */
object ButtonUtils {
    @JvmStatic
    fun isEmpty(buttons: List<*>?): Boolean = buttons.isNullOrEmpty()
}
