/*
 * Formats a count of seconds as minutes plus leftover seconds through a localized string resource.
 */
package timeformat

import ak0.KeepMember
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object TimeFormatter {

    @JvmStatic
    @KeepMember
    fun formatMinuteSecond(timeUnitSecond: Long): String {
        // fix 出现负数的情况
        val fixedTimeUnitSecond = if (timeUnitSecond >= 0) {
            timeUnitSecond
        } else {
            0L
        }
        // For 125 seconds, minutes is 2 and the seconds argument is 125 - 120 = 5.
        val minutes = TimeUnit.SECONDS.toMinutes(fixedTimeUnitSecond)
        // The resource pattern must take minutes first and seconds second.
        return String.format(
            AppContextHolder.instance.appContext.getString(R.string.common_txt_minute_second),
            minutes,
            fixedTimeUnitSecond - TimeUnit.MINUTES.toSeconds(minutes)
        )
    }
}
