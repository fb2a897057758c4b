package logging

import com.didi.flp.utils.LogUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/** Logs a location dropped by a filter, with the filter's tag. */
object LocationLogger {
    fun log(tag: String, location: DLocation) = LogUtils.log(
        "[$tag] lat=${location.latitude} lng=${location.longitude} acc=${location.accuracy}" +
                " bearing=${location.bearing} speed=${location.speed}"
    )
}
