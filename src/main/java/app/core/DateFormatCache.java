/*
 * Formats millisecond timestamps with one SimpleDateFormat and keeps the last timestamp and its
 * text, so repeated calls with the same value skip formatting. Changing the time zone resets the
 * cached timestamp so the next call reformats.
 */
package app.core;

import androidx.annotation.RestrictTo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SimpleDateFormat根据时间戳格式化文本时，
 * 比较耗费性能。
 * 此类提供cache，如果连续调用format方法时
 * 传入的long值相同，则直接返回上次缓存的文本，
 * 提升性能。
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DateFormatCache {

    public final SimpleDateFormat formatter;
    /**
     * -1 marks that nothing has been formatted since creation or the last time zone change.
     */
    public long lastTime = -1;
    public String cachedText = null;

    public DateFormatCache(String pattern) {
        this(pattern, Locale.getDefault());
    }

    public DateFormatCache(String pattern, Locale locale) {
        this.formatter = new SimpleDateFormat(pattern, locale);
    }

    /**
     * Synchronized because SimpleDateFormat is not thread-safe, and the two cache fields must
     * change together.
     */
    public synchronized final String format(long time) {
        if (time != lastTime) {
            lastTime = time;
            cachedText = formatter.format(new Date(time));
        }
        return cachedText;
    }

    public synchronized void setTimeZone(TimeZone timeZone) {
        formatter.setTimeZone(timeZone);
        lastTime = -1;
    }
}
