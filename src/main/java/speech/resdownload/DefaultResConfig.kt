package speech.resdownload

/** The resource list used while the remote config has none: nothing is downloaded until it names some. */
object DefaultResConfig {
    fun defaultResList(): String = "[]"
}
