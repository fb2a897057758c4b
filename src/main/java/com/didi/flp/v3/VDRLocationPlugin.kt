/*
 * Starts and stops a native fused-location engine on a dispatcher thread, then fans each fused fix
 * it reports out to registered observers. start reads configuration, initialises and starts the
 * engine, passes on any saved ephemeris path, and hooks a native listener into
 * locationOutPutStrategy. That method logs and drops fixes that fail the NaN or correctness
 * checks. It hands the rest to location listeners, then to slope, confidence and GNSS calibration
 * callbacks that read the fix's extras. isRunning guards repeated start and stop calls, and
 * copy-on-write sets let observers register while a fix is being delivered.
 */
package com.didi.flp.v3

import androidx.annotation.Keep
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.ext.locCorrect
import com.didichuxing.bigdata.dp.locsdk.common.ext.isNaNError
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import logging.LocationLogger
import registry.BusinessRegistration
import config.EskfConfig
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

@Keep
@BusinessRegistration(value = DLocationPlugin::class, alias = "alias_didi_vdr")
open class VDRLocationPlugin : DLocationPlugin {

    /**
     * Set on the calling thread right after the work is handed to the dispatcher, so it records
     * the requested state rather than confirming that the native calls have run.
     */
    val isRunning by lazy {
        AtomicBoolean(false)
    }

    override fun start() {
        // A second start while the flag is set returns without reinitialising the native engine or
        // queuing another task.
        if (isRunning.get()) return
        vdrThreadDispatcher().execute {
            val isUseGnss = ApolloProxy.getInstance().config.isUseGnss
            val fusionVersion = ApolloProxy.getInstance().config.fusionVersion
            val is84 = ApolloProxy.getInstance().config.is84
            LogHelper.info(
                "ESKF start isMinSystem=${EskfConfig.isNeedUseEskfMinSystem},"
                        + " IS_DEBUG=false, isUseGnss=$isUseGnss, fusionVersion=$fusionVersion,"
                        + " is84=$is84"
            )
            // Native initialisation comes before startVDR, and the ephemeris path and listener are
            // applied only after both have run in this task.
            JniUtils.initWrapper(
                -2, false, EskfConfig.isNeedUseEskfMinSystem,
                isUseGnss, fusionVersion, is84
            )
            JniUtils.startVDR()
            // An empty saved path counts as no path recorded, so nothing is sent to the engine.
            if (Utils.sLastSuccessEphemerisFilePath.isNotEmpty()) {
                JniUtils.setEphFilePath(Utils.sLastSuccessEphemerisFilePath)
            }
            // Registration sits inside the dispatcher task, so fixes reach locationOutPutStrategy
            // only after initialisation and start.
            NativeUtils.setFuseLocNativeListener(object : NativeUtils.FuseLocListener4Native {
                override fun onFuseLocChanged(location: DLocation?) {
                    locationOutPutStrategy(location)
                }
            })
        }
        isRunning.set(true)
    }

    override fun stop() {
        if (!isRunning.get())
            return
        // Each stop posts the same shared StopRunnable instance, and stopVDR runs on the
        // dispatcher rather than on the caller's thread.
        vdrThreadDispatcher().execute(StopRunnable)
        isRunning.set(false)
    }

    private object StopRunnable : Runnable {
        override fun run() {
            LogHelper.info("ESKF stop")
            JniUtils.stopVDR()
        }
    }


    /**
     * stop clears isRunning synchronously, so the following start passes its guard and queues a
     * fresh start task after the stop task.
     */
    override fun reStart() {
        stop()
        start()
    }

    /**
     * Only the flag is cleared here; no StopRunnable is posted, so any native shutdown is left to
     * the superclass.
     */
    override fun destroy() {
        super.destroy()
        isRunning.set(false)
    }

    override fun getServiceProvider(): BusinessRegistration? {
        return super.getServiceProvider()
    }

    /**
     * Sets ignore duplicate registrations, and iteration works on a snapshot, so adding or
     * removing during delivery does not throw.
     */
    private val mDLocationListenerList by lazy {
        CopyOnWriteArraySet<DLocationListener>()
    }

    private val mSlopeStatusCallBackList by lazy {
        CopyOnWriteArraySet<SlopeStatusCallBack>()
    }

    private val mLowConfidenceStatusCallBackList by lazy {
        CopyOnWriteArraySet<LowConfidenceStatusCallBack>()
    }

    private val mGnssCalResultCallBackList by lazy {
        CopyOnWriteArraySet<GnssCalResultCallBack>()
    }

    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        // Kept locally as well as in the superclass so locationOutPutStrategy can deliver fused
        // fixes to each listener itself.
        mDLocationListenerList.add(locationListener)
    }

    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    interface SlopeStatusCallBack {
        fun onSlopeStatusChanged(slopeStatus: SlopeStatusEnum)
    }


    enum class SlopeStatusEnum {
        TUNNEL_OUT, TUNNEL_IN
    }

    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }

    interface LowConfidenceStatusCallBack {
        fun onLowConfidenceStatusChanged(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    enum class LowConfidenceStatusEnum {
        LOW, HIGH
    }

    fun setGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackList.add(gnssCalResultCallBack)
    }

    fun removeGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackList.remove(gnssCalResultCallBack)
    }

    interface GnssCalResultCallBack {
        fun onGnssCalResult(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo)
    }

    /**
     * Validity checks apply only to non-null fixes. A null location skips them, reaches no
     * listener, and yields no extras, so no callback fires. For example, a valid fix whose VDR
     * extra has slopeStatus 1 and lowConfidenceStatus 0 produces TUNNEL_IN and HIGH.
     */
    private fun locationOutPutStrategy(location: DLocation?) {
        if (null != location && location.isNaNError()) {
            LogHelper.info("[ESKF] --> DLocation isNaNError")
            LocationLogger.log("Nan", location)
            return
        }
        if (null != location && !location.locCorrect()) {
            LogHelper.info("[ESKF] --> DLocation locCorrect")
            LocationLogger.log("Correct", location)
            return
        }
        for (dLocationListener in mDLocationListenerList) {
            if (null != location)
                dLocationListener.onLocationChanged(location)
        }

        for (slopeStatusCallBack in mSlopeStatusCallBackList) {
            // The extra is looked up again for each callback, so with no slope callbacks
            // registered no lookup happens, and a fix without this extra notifies none.
            val locationExtraVDRInfo = location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
            locationExtraVDRInfo?.let {
                // 1: tunnel entered, 0: tunnel left; other values are ignored
                when (it.slopeStatus) {
                    1 -> slopeStatusCallBack.onSlopeStatusChanged(
                        SlopeStatusEnum.TUNNEL_IN
                    )
                    0 -> slopeStatusCallBack.onSlopeStatusChanged(
                        SlopeStatusEnum.TUNNEL_OUT
                    )
                }
            }
        }

        for (lowConfidenceStatusCallBack in mLowConfidenceStatusCallBackList) {
            val locationExtraVDRInfo = location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
            locationExtraVDRInfo?.let {
                // 1: low confidence, 0: high confidence; other values are ignored
                when (it.lowConfidenceStatus) {
                    1 -> lowConfidenceStatusCallBack.onLowConfidenceStatusChanged(
                        LowConfidenceStatusEnum.LOW
                    )
                    0 -> lowConfidenceStatusCallBack.onLowConfidenceStatusChanged(
                        LowConfidenceStatusEnum.HIGH
                    )
                }
            }
        }

        for (gnssCalResultCallBack in mGnssCalResultCallBackList) {
            // Fetched from the extras map by class name with a safe cast, so a missing entry or
            // one of another type skips the callback.
            val gnssCalInfo =
                location?.dLocationExtraMap?.get(DLocationExtraGNSSCalInfo::class.java.name) as? DLocationExtraGNSSCalInfo
            gnssCalInfo?.let {
                gnssCalResultCallBack.onGnssCalResult(it)
            }
        }
    }

    companion object {
        /**
         * Built when the companion initialises; getVdrLocationPlugin returns this one instance,
         * though the public constructor still allows others to be created.
         */
        private val vdrLocationPlugin = VDRLocationPlugin()

        fun getVdrLocationPlugin(): VDRLocationPlugin {
            return vdrLocationPlugin
        }
    }
}
