package com.didiglobal.watermark.model

/** Body of the watermark request: who and where the driver is. */
class WatermarkRequest(
    val platformType: Int,
    val versionName: String?,
    val uid: String?,
    val token: String?,
    val deviceId: String?,
    val cityId: String?,
    val extraParams: Map<String, Any>?
)
