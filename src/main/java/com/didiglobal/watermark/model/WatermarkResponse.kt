package com.didiglobal.watermark.model

/** The watermark answer; data carries the short code shown in the watermark. */
class WatermarkResponse(val errno: Int, val data: Data?) {
    class Data(val shortCode: String?, val image: String?)
}
