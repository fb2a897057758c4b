package com.didichuxing.bigdata.dp.locsdk.common.log

import com.didi.flp.utils.LogUtils

/** Log lines of the location SDK, handed to the library's log sink. */
object LogHelper {
    fun log(msg: String) = LogUtils.log(msg)

    fun info(msg: String) = LogUtils.log(msg)
}
