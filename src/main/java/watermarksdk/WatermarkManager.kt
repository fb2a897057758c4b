package watermarksdk

import watermarkapi.WatermarkConfig

/** The watermark module's entry: keeps its config; start() switches it on once configured. */
object WatermarkManager {
    @JvmStatic
    var config: WatermarkConfig? = null
        private set

    @JvmStatic
    var started = false
        private set

    @JvmStatic
    fun init(config: WatermarkConfig) {
        this.config = config
    }

    @JvmStatic
    fun start() {
        started = config != null
    }
}
