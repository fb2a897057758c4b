/*
 * Static helpers cover screen-size caching, tap throttling, coordinate checks and distance
 * estimates, bitmap capture and corner rounding, current-location lookup, and formatting of
 * durations, distances and arrival labels. initScreenSize fills the static
 * screenWidth/screenHeight fields. getScreenWidth and getScreenHeight reuse those fields, and so
 * do isLongPhone, the zoom factors, drawableToBitmap and calcPanelHeight. The throttle methods
 * keep their timestamps in shared static fields, so calls from different callers affect one
 * another. The number formatters pair with unit helpers on matching thresholds: formatMinutes with
 * getMinuteUnit at 120 minutes, formatDistance with getDistanceUnit at 1000 meters, and
 * formatTimeValue with the minute/hour text helpers at 60 minutes.
 */
package navigation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import device.DeviceInfo;
import navigation.model.VoiceItem;

public final class MapUtils {
    /**
     * Log tag passed to DebugLog by isLongPhone, the location lookups and forceInvalidate.
     */
    public static final String TAG = "UtilsFunction";
    public static final double PI = 3.141592653589793;

    /**
     * Cached screen size in pixels, written only by initScreenSize; 0 means not yet measured, and
     * width is kept as the shorter side.
     */
    public static int screenHeight;
    public static int screenWidth;

    /**
     * Fallback unit labels, returned by the text helpers when no Context is available to read
     * string resources.
     */
    public static final String hourUnit    = "小时";
    public static final String minuteUnit  = "分";
    public static final String kilometerUnit = "公里";
    public static final String meterUnit   = "米";
    public static final String minuteWordLong = "分钟";

    /**
     * lastFastCheckTime is shared by isThrottled and isThrottled2s, so a pass through either one
     * restarts the window for both; lastSlowCheckTime belongs to isThrottled8s alone.
     */
    public static long lastFastCheckTime = 0;
    public static long lastSlowCheckTime = 0;
    /**
     * Key of the last value checked by isThrottled; it starts at 0, so the first
     * isThrottledDefault call goes straight to the time check.
     */
    public static long lastThrottleValue = 0;

    /**
     * Shared HH:mm formatter used by buildArrivalText for the arrival clock time.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static void openPaymentCode(Context paramContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The web address is percent-encoded so its own query string stays inside the single url
        // parameter of the custom-scheme link.
        intent.setData(Uri.parse("unidriver://web?url=" + Uri.encode("https://pay.example/qrcode/index.html?scene_id=S002&utmSource=driver_app&utmMedium=utmmedia_map&utmCampaign=paymentcode")));
        paramContext.startActivity(intent);
    }

    /**
     * Fills the cached size from the best source for the context: maximum window metrics on
     * Android 12+, real display metrics on older Activities, and resource display metrics for any
     * other Context.
     */
    public static void initScreenSize(Context paramContext) {
        if (paramContext instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                WindowMetrics metrics = ((Activity) paramContext).getWindowManager().getMaximumWindowMetrics();
                screenWidth = metrics.getBounds().width();
                screenHeight = metrics.getBounds().height();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) paramContext).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        } else {
            DisplayMetrics metrics = paramContext.getResources().getDisplayMetrics();
            if (metrics != null) {
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        }
        // Always keep the width as the shorter side
        if (screenWidth > screenHeight) {
            int longerSide = screenWidth;
            screenWidth = screenHeight;
            screenHeight = longerSide;
        }
    }

    public static int getScreenWidth(Context paramContext) {
        // Re-measures on every call when the device brand equals the fixed brand string, otherwise
        // only while the cache is still 0; a null context returns the cached value, which may be
        // 0.
        if (paramContext != null && (DeviceInfo.getBrand().equals("huawei") || screenWidth == 0)) {
            initScreenSize(paramContext);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context paramContext){
        if (paramContext != null && (DeviceInfo.getBrand().equals("huawei")
                || screenHeight == 0)) {
            initScreenSize(paramContext);
        }
        return screenHeight;
    }

    /**
     * A null view maps to key 0, the same key isThrottledDefault uses, so the two share one
     * throttle window.
     */
    public static boolean isViewThrottled(View paramView) {
        int hash = 0;
        if (paramView != null) {
            hash = paramView.hashCode();
        }
        return isThrottled(hash);
    }

    // Returns true when called again with the same value within one second
    public static boolean isThrottled(int paramInt) {
        // A new key always passes and starts a window. A repeated key is blocked until more than
        // 1000 ms have passed since the last passing call; blocked calls do not move the window.
        // For example, with one key, calls at 0, 500 and 1200 ms return false, true, false.
        if (lastThrottleValue != paramInt) {
            lastThrottleValue = paramInt;
            lastFastCheckTime = SystemClock.elapsedRealtime();
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastFastCheckTime > 1000L) {
            lastFastCheckTime = now;
            return false;
        }
        return true;
    }

    /**
     * Uses the same timestamp as isThrottled, so a pass here also starts a fresh one-second window
     * for the current key there.
     */
    public static boolean isThrottled2s() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastFastCheckTime > 2000L) {
            lastFastCheckTime = now;
            return false;
        }
        return true;
    }

    public static boolean isThrottled8s() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastSlowCheckTime > 8000L) {
            lastSlowCheckTime = now;
            return false;
        }
        return true;
    }

    public static boolean isThrottledDefault() {
        return isThrottled(0);
    }

    /**
     * Requires a non-null point; (0, 0) is rejected as unset, and the bounds ±90 latitude and ±180
     * longitude are inclusive.
     */
    public static boolean isInRange(LatLng paramLatLng) {
        if (Double.compare(paramLatLng.latitude, 0.0d) != 0 || Double.compare(paramLatLng.longitude, 0.0D) != 0) {
            double lng = paramLatLng.longitude;
            if (lng > 180.0D || paramLatLng.latitude > 90.0D ||
                    lng < -180.0D || paramLatLng.latitude < -90.0D) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isLatLngInRange(LatLng paramLatLng) {
        boolean flag;
        if (paramLatLng != null && isInRange(paramLatLng)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static boolean isValidCoordinate(double lat, double lng) {
        // Same rule as isInRange but on raw doubles, with the zero test delegated to
        // MathUtils.isEqual.
        return (!MathUtils.isEqual(lat, 0.0) || !MathUtils.isEqual(lng, 0.0))
                && !(lng > 180.0) && !(lat > 90.0) && !(lng < -180.0) && !(lat < -90.0);
    }

    public static void startLocationUpdates(Context paramContext, DIDILocationUpdateOption.IntervalMode paramIntervalMode, DIDILocationListener paramDIDILocationListener) {
        // The manager comes from a per-Context factory call and is skipped if null. The listener
        // is passed to one manager call before being registered with the option carrying the
        // "mapRouter.sdk" tag and the interval mode.
        DIDILocationManager locManager = DIDILocationManager.twohundredfortyeightkbyzt(paramContext);
        if (locManager != null) {
            DIDILocationUpdateOption option = locManager.twohundredfortyeightfkcsvwuej();
            option.twohundredfortyeightmfytq("mapRouter.sdk");
            option.twohundredfortyeightfntwsjj(paramIntervalMode);
            locManager.twohundredfortyeightcxwnulsl(paramDIDILocationListener);
            locManager.twohundredfortyeightqpxjj(paramDIDILocationListener, option);
        }
    }

    public static void stopLocationUpdates(Context paramContext, DIDILocationListener paramDIDILocationListener)  {
        // Makes only the first of the two listener calls that startLocationUpdates makes, with the
        // same listener.
        DIDILocationManager locManager = DIDILocationManager.twohundredfortyeightkbyzt(paramContext);
        if (locManager != null) {
            locManager.twohundredfortyeightcxwnulsl(paramDIDILocationListener);
        }
    }

    /**
     * The view must already have a non-zero measured size, since Bitmap.createBitmap rejects a
     * zero width or height. It is laid out again at its current bounds, then drawn over its
     * background, or over white when it has none.
     */
    public static Bitmap viewToBitmap(View paramView) {
        Bitmap bitmap = Bitmap.createBitmap(paramView.getWidth(), paramView.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        paramView.layout(paramView.getLeft(), paramView.getTop(), paramView.getRight(), paramView.getBottom());
        Drawable background = paramView.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        paramView.draw(canvas);
        return bitmap;
    }

    /**
     * Renders the drawable stretched across the full cached screen width and a fixed 197 dp
     * height, e.g. 1080 x 541 px at density 2.75.
     */
    public static Bitmap drawableToBitmap(Context paramContext, Drawable paramDrawable) {
        int width = getScreenWidth(paramContext);
        int height = dp2px(paramContext, 197);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        paramDrawable.setBounds(0, 0, width, height);
        paramDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * An opaque rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
     * where the mask is, so the corners outside the radius stay transparent.
     */
    public static Bitmap roundCornerBitmap(Bitmap paramBitmap, int radius) {
        Bitmap local = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(local);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        RectF rectF = new RectF(0.0F, 0.0F, paramBitmap.getWidth(), paramBitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        Rect rect = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(paramBitmap, rect, rect, paint);
        return local;
    }

    // Rounds only the bottom corners; the top strip stays square
    public static Bitmap roundCornerWithStrip(Bitmap paramBitmap, int radius) {
        Bitmap local = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas localCanvas = new Canvas(local);
        localCanvas.drawARGB(0, 0, 0, 0);
        Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        localPaint.setColor(Color.BLACK);
        RectF localRectF = new RectF(0.0F, 0.0F, paramBitmap.getWidth(), paramBitmap.getHeight());
        localCanvas.drawRoundRect(localRectF, radius, radius, localPaint);
        // Filling a square band as tall as the radius across the top covers the two upper rounded
        // corners, so the mask is only rounded at the bottom.
        localCanvas.drawRect(new Rect(0, 0, paramBitmap.getWidth(), radius), localPaint);
        Rect localRect = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        localCanvas.drawBitmap(paramBitmap, localRect, localRect, localPaint);
        return local;
    }

    /**
     * Returns the view's background, not its image content, and only when that background is a
     * BitmapDrawable; otherwise null.
     */
    public static BitmapDrawable getBitmapDrawable(ImageView paramImageView) {
        if (paramImageView == null) {
            return null;
        }
        Drawable drawable = paramImageView.getBackground();
        if ((drawable == null) || !(drawable instanceof BitmapDrawable)) {
            return null;
        }
        return (BitmapDrawable)drawable;
    }

    public static void recycleBackground(ImageView paramImageView) {
        if (paramImageView == null) {
            return;
        }
        Drawable drawable = paramImageView.getBackground();
        if ((drawable == null) || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        // The background is detached before recycling so the view never draws a recycled bitmap;
        // non-bitmap backgrounds are left in place.
        paramImageView.setBackgroundDrawable(null);
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    public static boolean isInvalidLatLng(LatLng paramLatLng) {
        return paramLatLng == null || !isValidCoordinate(paramLatLng.latitude, paramLatLng.longitude);
    }

    /**
     * Compares year, month and day of the given time against the current time in the default time
     * zone.
     */
    public static boolean isSameDay(long timeMillis) {
        Date date = new Date(timeMillis);
        Date today = new Date();
        return (date.getYear() == today.getYear())
                && (date.getMonth() == today.getMonth())
                && (date.getDate() == today.getDate());
    }

    public static String formatNow(String pattern) {
        return formatTime(nowSeconds(), pattern);
    }

    /**
     * An empty or null pattern yields an empty string; a new formatter is built per call with the
     * default locale.
     */
    public static String formatTime(long timeMillis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        Date date = new Date(timeMillis);
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateCompact(Date paramDate) {
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA).format(paramDate);
    }

    public static long nowSeconds() {
        // A reading below 100000000000 is treated as seconds and scaled by 1000, so the result is
        // always in milliseconds, as formatTime expects.
        long now = System.currentTimeMillis();
        return now < 100000000000L ? now * 1000L : now;
    }

    public static boolean isLongPhone(Context paramContext) {
        boolean flag = true;
        int width = getScreenWidth(paramContext);
        int height = getScreenHeight(paramContext);
        if (width <= 0 || height <= 0) {
            flag = false;
        }
        if (flag) {
            // The width/height ratio uses the shorter side over the longer, e.g. 1080x2400 gives
            // 0.45, which counts as long, while 1080x1920 gives 0.5625, which does not.
            float f = (width * 1.0F) / height;
            DebugLog.info(TAG, "isLongPhone:w:" + width + ", h:" + height + ", s:" + f + "|0.54");
            return f < 0.54F;
        }
        return false;
    }

    /**
     * Long screens get the smaller factor of each pair: 1.2 versus 1.4 here, 1.4 versus 1.6 in
     * getZoomFactorB.
     */
    public static float getZoomFactorA(Context paramContext) {
        return isLongPhone(paramContext) ? 1.2f : 1.4f;
    }

    public static float getZoomFactorB(Context paramContext) {
        return isLongPhone(paramContext) ? 1.4f : 1.6f;
    }

    public static int dip2px(Context paramContext, float paramFloat) {
        // Truncates rather than rounds, e.g. 10 dp at density 2.75 gives 27, not 28.
        return (int)(paramFloat * paramContext.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context paramContext, int paramInt) {
        return (int)(paramInt * paramContext.getResources().getDisplayMetrics().density);
    }

    public static int calcPanelHeight(Context paramContext, float rate) {
        // Scales the screen width minus a 20 dp margin by 1/rate, rounds half up, then adds 56 dp.
        // For example, with width 1080, rate 1.5, and 20/56 dp converting to 60/168 px, the result
        // is 680 + 168 = 848.
        return (int)((getScreenWidth(paramContext) - DisplayUtils.dip2px(paramContext, 20.0F)) / rate + 0.5F) + DisplayUtils.dip2px(paramContext, 56.0F);
    }

    public static LatLng getCurrentLocation(Context paramContext) {
        // NavSwitch chooses between the business-helper path, which applies a freshness limit, and
        // the manager path, which applies the location's own flag check.
        if (NavSwitch.isEnabled()) {
            return getCurrentLocationNew(paramContext);
        }
        return getCurrentLocationOld(paramContext);
    }

    public static LatLng getCurrentLocationNew(Context paramContext) {
        DIDILocBusinessHelper locBus = DIDILocBusinessHelper.twohundredfortyeightgfhizqwj();
        DIDILocation location = locBus.twohundredfortyeightfntwsjj(0);
        if (location != null) {
            // The location's time value is subtracted from the wall clock, so it is read as
            // milliseconds. A fix older than NavSwitch.getCacheSeconds() seconds is reported to
            // LocationCache as "false" and dropped, and a fresh one as "true".
            if (System.currentTimeMillis() - location.twohundredfortyeightttttm() <= NavSwitch.getCacheSeconds() * 1000) {
                LocationCache.report(location.twohundredfortyeighttbkwi(), "true");
                DebugLog.info(TAG, "getCurrentLocationNew location is effect:" + location);
                return new LatLng(location.twohundredfortyeightvnxcuwkck(), location.twohundredfortyeightkbyzt());
            } else {
                DebugLog.info(TAG, "getCurrentLocationNew location is not effect:" + location);
                LocationCache.report(location.twohundredfortyeighttbkwi(), "false");
            }
        }
        return null;
    }

    public static LatLng getCurrentLocationOld(Context paramContext) {
        // Reads the same manager's last location as getValidLastLocation, but filters it through
        // toLatLng's flag check instead of a coordinate range check.
        DIDILocationManager locManager = DIDILocationManager.twohundredfortyeightkbyzt(paramContext);
        DIDILocation location = locManager.twohundredfortyeightjdjtlsnya();
        DebugLog.info(TAG, "getCurrentLocationOld location:" + location);
        return toLatLng(location);
    }

    public static LatLng getValidLastLocation(Context paramContext) {
        LatLng latLng;
        DIDILocationManager locManager = DIDILocationManager.twohundredfortyeightkbyzt(paramContext);
        DIDILocation location = locManager.twohundredfortyeightjdjtlsnya();
        if (location != null) {
            // Unlike toLatLng, this path ignores the location's flag and rejects only (0, 0) or
            // out-of-range coordinates.
            latLng = new LatLng(location.twohundredfortyeightvnxcuwkck(), location.twohundredfortyeightkbyzt());
            if (isInvalidLatLng(latLng)) {
                latLng = null;
            }
        } else {
            latLng = null;
        }
        return latLng;
    }

    public static LatLng toLatLng(DIDILocation paramDIDILocation) {
        if ((paramDIDILocation == null) || (!paramDIDILocation.twohundredfortyeightbuszmdlm())) {
            return null;
        }
        return new LatLng(paramDIDILocation.twohundredfortyeightvnxcuwkck(), paramDIDILocation.twohundredfortyeightkbyzt());
    }

    /**
     * Splits seconds into {minutes, seconds}, e.g. 125 gives {2, 5}; zero or negative input
     * returns {0, 1}.
     */
    public static int[] splitMinutesSeconds(int i) {
        int[] mins = new int[2];
        if (i <= 0) {
            mins[0] = 0;
            mins[1] = 1;
            return mins;
        } else {
            mins[0] = i / 60;
            mins[1] = i % 60;
            return mins;
        }
    }

    // Approximate planar distance in meters using a latitude-dependent earth radius
    public static double distanceMeters(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lng1 = Math.toRadians(from.longitude);
        double lat2 = Math.toRadians(to.latitude);
        double lng2 = Math.toRadians(to.longitude);

        double a = 21412.0 * (90.0 - from.latitude) / 90.0 + 6356725.0;
        double dx = (lng2 - lng1) * (Math.cos(lat1) * a);
        double dy = (lat2 - lat1) * a;
        return Math.sqrt(dx * dx + dy *  dy);
    }

    /**
     * Same formula as distanceMeters with longitude-first arguments and degrees converted through
     * the PI constant; callers with LatLng use distanceBetweenLatLng to get the order right.
     */
    public static double distanceBetweenCoords(double lng1, double lat1, double lng2, double lat2) {
        double latRad1 = (lat1 * PI) / 180.0;

        double a = (90.0 - lat1) * 21412.0 / 90.0 + 6356725.0;
        double dx = ((lng2 * PI) / 180.0 - (lng1 * PI) / 180.0) * (Math.cos(latRad1) * a);
        double dy = ((lat2 * PI) / 180.0 - latRad1) * a;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static double distanceBetweenLatLng(LatLng a, LatLng b) {
        return distanceBetweenCoords(a.longitude, a.latitude, b.longitude, b.latitude);
    }

    public static String getMinuteOrHourText(Context paramContext, int minutes, boolean minutePart) {
        // Above 60 minutes it returns the minute or hour label depending on minutePart; at 60 or
        // below it always returns the minute label. Without a Context, the unit constants replace
        // the string resources.
        return minutes > 60
                ? (minutePart
                ? (paramContext != null ? paramContext.getString(R.string.nav_common_minute) : minuteWordLong)
                : (paramContext == null ? hourUnit : paramContext.getString(R.string.nav_common_hour)))
                : (paramContext != null ? paramContext.getString(R.string.nav_common_minute) : minuteWordLong);
    }

    public static String getMinuteUnit(int minutes) {
        // The 120-minute threshold matches formatMinutes, which switches to decimal hours above
        // 120.
        return minutes <= 120 ? minuteWordLong : hourUnit;
    }

    public static String getDistanceUnit(int meters) {
        // Matches formatDistance, which switches to kilometers at 1000 m.
        return meters < 1000 ? meterUnit : kilometerUnit;
    }

    public static String getShortMinuteText(Context paramContext, int minutes, boolean minutePart) {
        // Like getMinuteOrHourText, but the minute part above 60 minutes uses the short
        // single-character minute label.
        return (minutes > 60)
                ? (minutePart
                ? (paramContext == null ? minuteUnit : paramContext.getString(R.string.nav_common_minute_single))
                : (paramContext == null ? hourUnit : paramContext.getString(R.string.nav_common_hour)))
                : (paramContext == null ? minuteWordLong : paramContext.getString(R.string.nav_common_minute));
    }

    public static int roundSecondsToMinutes(long seconds) {
        // Negative input and Integer.MAX_VALUE give 0. Otherwise it rounds half up, e.g. 89 s
        // gives 1 and 90 s gives 2.
        if (seconds >= 0 && seconds != Integer.MAX_VALUE) {
            int minutes = (int) seconds / 60;
            return (seconds % 60L >= 30L) ? minutes + 1 : minutes;
        }
        return 0;
    }

    public static String formatMinutes(int minutes) {
        if (minutes > 120) {
            // Adds 3 minutes, then truncates to tenths of an hour, e.g. 150 gives 25.5, truncated
            // to 25, shown as "2.5"; 180 gives 30.5, truncated to 30, shown as "3" since a zero
            // tenth is dropped.
            int i = (int)((minutes + 3) / 60.0F * 10.0F);
            int j = i % 10;
            return j > 0 ? (i / 10 + "." + j) : String.valueOf(i / 10);
        }
        return String.valueOf(minutes > 0 ? minutes : 1);
    }

    public static String formatTimeValue(int minutes, boolean minutePart) {
        // Above 60 minutes it returns the minute remainder or whole hours depending on minutePart,
        // e.g. 135 gives "15" or "2"; at 60 or below it returns the minutes, with a floor of 1.
        return minutes > 60
                ? (minutePart
                ? String.valueOf(minutes % 60)
                : String.valueOf(minutes / 60))
                : (minutes >= 1
                ? String.valueOf(minutes)
                : String.valueOf(1));
    }

    public static String formatDistance(int meters) {
        int i;
        // Negative input and Integer.MAX_VALUE display as "0" meters.
        if (meters >= 0 && meters != Integer.MAX_VALUE) {
            i = meters;
        } else {
            i = 0;
        }
        if (i < 1000) {
            return String.valueOf(i);
        } else {
            // Kilometers are truncated to one decimal, with a zero decimal dropped, and the
            // decimal is omitted from 100 km up. For example, 1234 gives "1.2", 1050 gives "1" and
            // 123456 gives "123".
            int j = i / 100;
            int k = j % 10;
            if (k == 0) {
                return "" + j / 10;
            }
            j /= 10;
            return j >= 100 ? "" + j : String.valueOf(j + "." + k);
        }
    }

    public static String[] buildArrivalText(String prefix, int minutes) {
        String[] result = new String[2];
        result[0] = prefix;

        // The clock text is always the current time plus minutes; only the prefix changes for
        // later days.
        Calendar arrivalTime = Calendar.getInstance();
        arrivalTime.add(Calendar.MINUTE, minutes);
        result[1] = timeFormat.format(arrivalTime.getTime());

        Calendar endOfToday = Calendar.getInstance();
        // Day boundaries are 23:59:59 today and 23:59:59 tomorrow. An arrival after the first but
        // not the second gets the word for tomorrow; anything later gets a weekday name.
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);

        if (arrivalTime.after(endOfToday)) {
            endOfToday.add(Calendar.DAY_OF_YEAR, 1);
            if (arrivalTime.after(endOfToday)) {
                // Calendar.DAY_OF_WEEK counts from 1 for Sunday through 7 for Saturday, which is
                // the order of the cases.
                switch (arrivalTime.get(Calendar.DAY_OF_WEEK)) {
                    case 1: result[0] += "周日"; break;
                    case 2: result[0] += "周一"; break;
                    case 3: result[0] += "周二"; break;
                    case 4: result[0] += "周三"; break;
                    case 5: result[0] += "周四"; break;
                    case 6: result[0] += "周五"; break;
                    case 7: result[0] += "周六"; break;
                }
            } else {
                result[0] += "明天";
            }
        }
        return result;
    }

    public static String[] buildEstimatedArrivalText(int paramInt) {
        return buildArrivalText("预计", paramInt);
    }

    public static VoiceItem defaultNavStartVoice() {
        // Builds a VoiceItem that carries the navigation-start audio asset path; the meaning of
        // the other arguments is set by VoiceItem's constructor.
        return new VoiceItem(0, " ", "navi/nav_start.wav", "");
    }

    public static VoiceItem createVoiceItem(String paramString) {
        return new VoiceItem(paramString);
    }

    /**
     * Picks one of four highway icons from the pair of flags: the fast or normal variant, each as
     * an entrance or exit icon.
     */
    public static int getHighWayIconRes(boolean isFast, boolean isEntrance) {
        if (isFast) {
            if (isEntrance) {
                return R.drawable.nav_high_way_entrance_icon_fast;
            } else {
                return R.drawable.nav_high_way_exit_icon_fast;
            }
        } else if (isEntrance) {
            return R.drawable.nav_high_way_entrance_icon;
        } else {
            return R.drawable.nav_high_way_exit_icon;
        }
    }

    public static void forceInvalidate(final View paramView) {
        if (paramView != null) {
            long delayTimeInMills = 0L;
            // The remote toggle decides everything. When it is off, the view is only logged and
            // left untouched. When it is on, the view is re-laid out and redrawn now, and again
            // after the configured delay if that is positive.
            IToggle toggle = Apollo.twohundredfortyeightmewugqehr("gray_map_navi_fix_view_not_show");
            boolean isToggleOpen = (toggle != null) && toggle.twohundredfortyeightjdjtlsnya();
            if (isToggleOpen) {
                delayTimeInMills = toggle.twohundredfortyeightkwnrpdmvf().twohundredfortyeightzggvdqhw("delayTimeInMills", 0).intValue();
            }
            DebugLog.info(TAG, "forceInvalidate view=" + paramView + " isApolloOpen=" + isToggleOpen + " delayTimeInMills=" + delayTimeInMills);
            if (isToggleOpen) {
                paramView.requestLayout();
                paramView.invalidate();
                if (delayTimeInMills > 0L) {
                    paramView.postDelayed(new Runnable() {
                        public void run() {
                            if (paramView == null) {
                                DebugLog.error(MapUtils.TAG, "forceInvalidate post delay VIEW IS NULL!!!");
                            } else if (paramView.isAttachedToWindow()) {
                                paramView.requestLayout();
                                paramView.invalidate();
                            } else {
                                DebugLog.error(MapUtils.TAG, "forceInvalidate post delay but view is not attached");
                            }
                        }
                    }, delayTimeInMills);
                }
            }
        } else {
            DebugLog.error(TAG, "forceInvalidate BUT VIEW IS NULL!!!");
        }
    }
}
