package com.didi.flp.v3

import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher

/** The one VDR worker thread: every native fusion call runs on it. */
fun vdrThreadDispatcher(): IThreadDispatcher =
    DLocationThreadDispatcherManager.getOrCreateDispatcher<IThreadDispatcher>("vdr")

fun getVdrDispatcher(): IThreadDispatcher = vdrThreadDispatcher()

/** State shared by the VDR parts. */
object Utils {
    /** Path of the last ephemeris file downloaded in full; empty while there is none. */
    @Volatile
    var sLastSuccessEphemerisFilePath: String = ""
}
