/*
 * Helpers that check "yyyy-MM-dd" strings against the server clock from the time service, not the
 * device clock, and format such a string as month and day through a string resource. Each call
 * builds its own SimpleDateFormat in the default locale. Empty or unparsable input gives false or
 * an empty string.
 */
package app.home

import com.didi.sdk.business.api.ServiceManager
import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.getResString
import com.didi.sdk.tools.utils.TextUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Parsing with this pattern yields local midnight of the given date.
 */
const val DATE_FORMAT = "yyyy-MM-dd"

fun isToday(date: String?): Boolean {
    if (TextUtil.isEmpty(date)) return false
    val currentDateTime = Calendar.getInstance()
    val systemTime = ServiceManager.getInstance().getTimeService().getServerTimeSeconds()
    // Server time comes in seconds, so it is scaled to milliseconds before being set on the
    // calendar.
    currentDateTime.timeInMillis = systemTime * 1000
    // Zeroing the time fields turns now into local midnight, so an exact millisecond match with
    // the parsed date is possible.
    currentDateTime.set(Calendar.HOUR_OF_DAY, 0)
    currentDateTime.set(Calendar.MINUTE, 0)
    currentDateTime.set(Calendar.SECOND, 0)
    currentDateTime.set(Calendar.MILLISECOND, 0)
    return runCatching { SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date) }.getOrNull()?.let {
        return@isToday it.time == currentDateTime.timeInMillis
    } ?: false
}

fun isTomorrow(date: String?): Boolean {
    if (TextUtil.isEmpty(date)) return false
    val currentDateTime = Calendar.getInstance()
    val systemTime = ServiceManager.getInstance().getTimeService().getServerTimeSeconds()
    // Adds 24 hours before truncating, so the comparison targets midnight of the following
    // calendar day.
    currentDateTime.timeInMillis = systemTime * 1000 + 24 * 3_600_000
    currentDateTime.set(Calendar.HOUR_OF_DAY, 0)
    currentDateTime.set(Calendar.MINUTE, 0)
    currentDateTime.set(Calendar.SECOND, 0)
    currentDateTime.set(Calendar.MILLISECOND, 0)
    return runCatching { SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date) }.getOrNull()?.let {
        return@isTomorrow it.time == currentDateTime.timeInMillis
    } ?: false
}

/**
 * Returns true when hourOfDay on the given date is at or after the start of the current server
 * hour; at 14:35 on that date, 14 gives true and 13 gives false.
 */
fun isAfterHourOfDay(date: String?, hourOfDay: Int): Boolean {
    val initDateTime = Calendar.getInstance()
    initDateTime.timeInMillis = ServiceManager.getInstance().getTimeService().getServerTimeSeconds() * 1000
    initDateTime.set(Calendar.MINUTE, 0)
    initDateTime.set(Calendar.SECOND, 0)
    initDateTime.set(Calendar.MILLISECOND, 0)
    val formatter = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
    val parsedDate = runCatching { formatter.parse(date) }.getOrNull()
    val calendar = Calendar.getInstance()
    // A date that fails to parse falls back to epoch zero, which normally makes the result false.
    calendar.timeInMillis = parsedDate?.time ?: 0L
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
    return calendar.timeInMillis >= initDateTime.timeInMillis
}

fun formatMonthDay(date: String?): String {
    if (TextUtil.isEmpty(date)) return ""
    return runCatching { SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date) }
        .getOrNull()
        ?.let { d ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = d.time
            // Calendar.MONTH counts from zero, so January becomes 1.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The template receives the month first, then the day.
            return String.format(
                Locale.getDefault(),
                getResString(R.string.hh_home_date_template),
                month,
                day
            )
        }
        ?: ""
}
