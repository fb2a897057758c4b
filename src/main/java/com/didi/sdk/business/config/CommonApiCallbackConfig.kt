/*
 * Turns a callback description into a network request and hands it to BizServerConfigBiz.request.
 * buildNetParam sets the callback URL. It then writes the current city and coordinates from
 * LocationHolder into the callback's parameter map, but only under keys the map already has.
 * Because the map is changed in place, the callback info object itself keeps the new values after
 * the call.
 */
package com.didi.sdk.business.config

import annotation.Keep
import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.config.api.BizServerConfigBiz
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.tools.utils.TextUtil

/**
 * @description 配置项－通用 API 回调
 */
object CommonApiCallbackConfig {
    private const val EXTRA_PARAM_CITY_ID = "city_id"
    private const val EXTRA_PARAM_LAT = "lat"
    private const val EXTRA_PARAM_LNG = "lng"

    @JvmStatic
    @Keep
    fun sendApiCallback(apiCallbackInfo: ConfigServiceProvider.ApiCallbackInfo?) {
        // A null result means there is no callback URL, so no request is made.
        val netParam = buildNetParam(apiCallbackInfo)
        netParam?.let {
            BizServerConfigBiz.request(netParam)
        }
    }

    private fun buildNetParam(apiCallbackInfo: ConfigServiceProvider.ApiCallbackInfo?): NetParam? {
        // When apiCallbackInfo is null, this checks a null URL, so a null info returns here before
        // anything else reads it.
        if (TextUtil.isEmpty(apiCallbackInfo?.callbackUrl)) {
            return null
        }
        val builder = NetParam.Builder()
        builder.setUrl(apiCallbackInfo?.callbackUrl)
        if (apiCallbackInfo != null) {
            val callbackParam = apiCallbackInfo.callbackParam
            if (callbackParam != null) {
                // 仅覆盖回调参数中已存在的城市与经纬度字段
                if (callbackParam.containsKey(EXTRA_PARAM_CITY_ID)) {
                    callbackParam[EXTRA_PARAM_CITY_ID] = LocationHolder.getInstance().cityId
                }
                // Latitude and longitude are replaced only as a pair: a map with "lat" but no
                // "lng" keeps its original lat value.
                if (callbackParam.containsKey(EXTRA_PARAM_LAT) && callbackParam.containsKey(
                        EXTRA_PARAM_LNG)) {
                    callbackParam[EXTRA_PARAM_LAT] = LocationHolder.getInstance().lat
                    callbackParam[EXTRA_PARAM_LNG] = LocationHolder.getInstance().lng
                }
                // Without a parameter map the request carries only the URL.
                builder.setParams(callbackParam)
            }
        }
        return builder.build()
    }
}
