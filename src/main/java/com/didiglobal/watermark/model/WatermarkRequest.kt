package com.didiglobal.watermark.model

/** Body of the watermark request: who and where the driver is. */
class WatermarkRequest(
    val platformType: Int,
    val versionName: Any?,
    val uid: Any?,
    val token: Any?,
    val deviceId: Any?,
    val cityId: Any?,
    val extraParams: Map<String, Any>?
)
