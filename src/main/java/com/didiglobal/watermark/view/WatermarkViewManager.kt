package com.didiglobal.watermark.view

import com.didiglobal.watermark.model.WatermarkResponse

/** Holds the watermark in force: it is enabled once a response with data has arrived. */
object WatermarkViewManager {
    @Volatile
    private var response: WatermarkResponse? = null

    @JvmStatic
    fun isEnabled(): Boolean = response?.data != null

    @JvmStatic
    fun currentResponse(): WatermarkResponse? = response

    @JvmStatic
    fun update(response: WatermarkResponse?) {
        this.response = response
    }
}
