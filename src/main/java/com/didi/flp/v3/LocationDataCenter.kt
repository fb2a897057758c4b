/*
 * Routes location-related inputs to the native side: sensor, GNSS measurement, Wi-Fi, location,
 * raw and route data, plus order state. Most report methods wrap their argument in a task and post
 * it to vdrThreadDispatcher(), so callers return without doing the native work themselves.
 * ApolloProxy config flags gate some inputs, and route and raw data are also written to
 * SensorDataRecorder. Each of the three listeners is created lazily once, so register and
 * unregister calls always pass the same instance.
 */
package com.didi.flp.v3

import android.location.Location
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.LogUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import coordinate.CoordinateTransform
import sensor.SensorDataRecorder
import sensor.SensorEventSource

object LocationDataCenter {

    private val mVDRSensorListener: VdrSensorListener by lazy { VdrSensorListenerFactory() }

    private val mVDRSensorListenerV3: VdrSensorListenerV3 by lazy { VdrSensorListenerV3Factory() }

    private val gnssMeasurementsListener: GnssMeasurementsListenerFactory.GnssMeasurementsCallback by lazy { GnssMeasurementsListenerFactory() }

    fun registerSensorListenerV3() {
        SensorEventSourceV3.instance().registerListener(mVDRSensorListenerV3)
    }

    /**
     * Catches any Throwable from the V3 source and returns false instead. registerSensorListenerV3
     * has no such guard and lets failures propagate.
     */
    fun unregisterSensorListenerV3Quietly(): Boolean {
        try {
            SensorEventSourceV3.instance().unregisterListener(mVDRSensorListenerV3)
            return true
        } catch (ex: Throwable) {
            return false
        }
    }

    /**
     * The non-V3 register is guarded the same way, but unregisterSensorListener below lets
     * exceptions propagate.
     */
    fun registerSensorListener(): Boolean {
        try {
            SensorEventSource.instance().registerListener(mVDRSensorListener)
            return true
        } catch (ex: Throwable) {
            return false
        }
    }

    fun reportWifiLocation(didiWifiLocation: DidiWifiLocation) {
        // When the Wi-Fi navigation switch is off, the location is logged and dropped and never
        // posted.
        if (!ApolloProxy.isOpenWifiLocationNav()) {
            LogUtils.log("[FLP] --> isOpenWifiLocationNav:false")
            return
        }
        vdrThreadDispatcher().post(WifiLocationTask(didiWifiLocation))
    }

    /**
     * 订单开始flag
     *
     * @param orderStartFlag flag值
     */
    fun reportOrderStart(orderStartFlag: Int, orderId: String) {
        vdrThreadDispatcher().post(OrderStartTask(orderStartFlag, orderId))
    }

    /**
     * GnssMeasurementsCallback的移除监听事件
     */
    fun removeGnssListener() {
        // Removal is skipped whenever isOpenGnss is false at call time, even if addGnssListener
        // registered the listener earlier.
        if (ApolloProxy.instance().config().isOpenGnss) {
            SensorDataRecorder.instance().unregisterGnssListener(gnssMeasurementsListener)
            LogHelper.log("removeGnssMeasurementsListener")
        }
    }

    fun reportRouteIds(allRouteID: LongArray?, currentRouteID: Long) {
        vdrThreadDispatcher().post(RouteIdsUpdateTask(allRouteID, currentRouteID))
        // The recorder gets an empty byte payload here. reportRawData instead passes an empty
        // route array and -1, so each record call carries only one kind of data.
        SensorDataRecorder.instance().record(ByteArray(0), allRouteID, currentRouteID)
    }

    fun reportRawData(data: ByteArray) {
        vdrThreadDispatcher().post(RawDataTask(data))
        SensorDataRecorder.instance().record(data, LongArray(0), -1)
    }

    fun unregisterSensorListener() {
        SensorEventSource.instance().unregisterListener(mVDRSensorListener)
    }

    fun reportOrderStage(orderStage: Int) {
        vdrThreadDispatcher().post(OrderStageTask(orderStage))
    }

    /**
     * 上报flp 位置服务
     *
     * @param location 上报的location
     */
    fun reportLocation(location: Location) {

        // When is84 is true, coordinates pass through unchanged. Otherwise the caller's Location
        // is changed in place before posting: longitude takes index 0 and latitude index 1 of
        // transform's result, and altitude is left as given.
        if (ApolloProxy.instance().config().is84) {
        } else {
            val transformed = CoordinateTransform.transform(location.longitude, location.latitude, location.altitude)
            location.longitude=transformed[0]
            location.latitude=transformed[1]
        }

        vdrThreadDispatcher().post(LocationTask(location))
    }

    fun addGnssListener() {
        if (ApolloProxy.instance().config().isOpenGnss) {
            SensorDataRecorder.instance().registerGnssListener(gnssMeasurementsListener)
            LogHelper.log("addGnssMeasurementsListener")
        }
    }

    /**
     * 重置数据中心
     */
    fun resetDataCenter() {
        // ResetTask is posted without being constructed, so every reset posts the same instance.
        vdrThreadDispatcher().post(ResetTask)
    }

    fun reportOrderFlag(flag: Int) {
        vdrThreadDispatcher().post(OrderFlagTask(flag))
    }
}
