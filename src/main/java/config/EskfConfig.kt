package config

/** Settings of the ESKF fusion filter. */
object EskfConfig {
    var isNeedUseEskfMinSystem = false
}
