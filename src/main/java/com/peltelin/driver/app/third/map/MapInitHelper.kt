/*
 * Sets up the map SDK with the application and a fixed source type, and registers a provider the
 * SDK can call for driver details. Each provider call runs buildDriverInfo, which gathers those
 * details from the user, location and app holders plus this object's constants at that moment.
 */
package com.peltelin.driver.app.third.map

import android.app.Application
import com.didi.map.sug.business.data.SugDriverInfo
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.MapConfig
import com.didi.sdk.business.api.MapManager
import com.didi.sdk.business.api.UserInfoHolder
import com.didi.sdk.foundation.protobuf.SourceType

/**
 * Map SDK initialization:
 * - sourceType = SourceTypeHonghu
 * - driver info is supplied lazily through a provider
 */
object MapInitHelper {

    private const val MAP_ACCESS_KEY = "YOUR_MAP_ACCESS_KEY"
    private const val MAP_PRODUCT_ID = 598

    @JvmStatic
    fun initMap(app: Application) {
        MapManager.getInstance().init(
            MapConfig.Builder()
                .application(app)
                .sourceType(SourceType.SourceTypeHonghu)
                .driverInfoProvider {
                    // Built inside the lambda rather than once in initMap, so holder changes made
                    // after initialization show up on later calls.
                    buildDriverInfo()
                }
                .build()
        )
    }

    @JvmStatic
    private fun buildDriverInfo(): SugDriverInfo {
        // A new object on every call, so nothing is cached or shared between calls.
        val info = SugDriverInfo()
        val userInfo = UserInfoHolder.getInstance()
        // Holder values are copied as returned, without checks.
        info.token = userInfo.getToken()
        info.driverId = userInfo.getId()
        info.driverPhoneNum = userInfo.getPhone()
        info.ticket = userInfo.getTicket()
        info.cityName = LocationHolder.getInstance().getCityId()
        info.bizType = AppInfoHolder.getInstance().getBizType()
        info.roadDestDist = 3000
        info.accKey = MAP_ACCESS_KEY
        info.productId = MAP_PRODUCT_ID
        info.accessKeyId = AppInfoHolder.getInstance().getAccessKeyId()
        info.companyId = AppInfoHolder.getInstance().getCompanyId()
        info.appMarketChannel = AppInfoHolder.getInstance().getAppMarketChannel()
        info.caseId = "1"
        info.textCursorColor = AppInfoHolder.getInstance().getTextCursorColor()
        return info
    }
}
