/*
 * Each Runnable captures its arguments when built and hands them to the matching JniUtils call
 * only when run. The native call therefore happens on the thread that runs the task, not the
 * thread that created it.
 */
package com.didi.flp.v3

import android.location.Location
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

/** The LocationDataCenter inputs, each handed to native on the VDR thread. */
internal class LocationTask(private val location: Location) : Runnable {
    override fun run() = JniUtils.updateLocation(location)
}

internal class WifiLocationTask(private val wifiLocation: DidiWifiLocation) : Runnable {
    override fun run() = JniUtils.updateWifiLocation(wifiLocation)
}

internal class OrderStartTask(private val flag: Int, private val orderId: String) : Runnable {
    override fun run() = JniUtils.setOrderStart(flag, orderId)
}

internal class OrderStageTask(private val stage: Int) : Runnable {
    override fun run() = JniUtils.setOrderStage(stage)
}

internal class OrderFlagTask(private val flag: Int) : Runnable {
    override fun run() = JniUtils.setOrderFlag(flag)
}

/**
 * routeIds may be null and is passed to native as it is, together with the current route id.
 */
internal class RouteIdsUpdateTask(private val routeIds: LongArray?, private val currentRouteId: Long) : Runnable {
    override fun run() = JniUtils.updateRouteIds(routeIds, currentRouteId)
}

internal class RawDataTask(private val data: ByteArray) : Runnable {
    override fun run() = JniUtils.setRawData(data)
}

/**
 * ResetTask takes no arguments, so a single object serves every reset post.
 */
internal object ResetTask : Runnable {
    override fun run() = JniUtils.reset()
}
