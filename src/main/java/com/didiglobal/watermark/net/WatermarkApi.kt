/*
 * Declares one Retrofit-style call that takes a WatermarkRequest and returns a
 * Call<WatermarkResponse>, which the caller must execute or enqueue to get watermark data.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse
import retrofit2.Call
import yk0.twohundredfortyeightakoprqxcj_2
import yk0.twohundredfortyeightdijmtxd_2
import yk0.twohundredfortyeightjdjtlsnya_2

internal interface WatermarkApi {

    /**
     * watermark接口，用于获取水印数据
     */
    @twohundredfortyeightdijmtxd_2("Content-Type: application/json")
    @twohundredfortyeightakoprqxcj_2("/ssp/guard/driver/getWatermarkImage")
    fun fetchWatermark(@twohundredfortyeightjdjtlsnya_2 body: WatermarkRequest): Call<WatermarkResponse>
}
