package com.didichuxing.bigdata.dp.locsdk.common

import registry.BusinessRegistration

/** A location source plugged into the location SDK, found through its BusinessRegistration. */
interface DLocationPlugin {
    fun start()

    fun stop()

    fun reStart()

    fun destroy() {}

    fun getServiceProvider(): BusinessRegistration? = javaClass.getAnnotation(BusinessRegistration::class.java)

    fun setLocationListener(locationListener: DLocationListener) {}

    fun removeLocationListener(locationListener: DLocationListener) {}
}
