/*
 * Delivers locations to one registered callback; the rest is mostly inert. setListener stores a
 * LocationCallback. dispatchLocation copies each incoming Location, rewrites the copy's longitude
 * and latitude through CoordinateConverter.toWgs84, and passes the copy to onLocationChanged.
 * setStatus and getStatus keep a plain int, and setLogger writes the logger into the static
 * LogUtils.mLogInterface. Every other override does nothing or returns a fixed null or false.
 * setListener must be called before dispatchLocation, otherwise locations are dropped.
 */
package fusion;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;

import com.didi.flp.utils.LogUtils;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import coordinate.CoordinateConverter;
import logging.LocLogger;

import java.util.Map;

public class DefaultFusionProvider extends FusionLocationProvider {
    /**
     * Stays -1 until setStatus is called; getStatus returns whatever was stored, unchecked.
     */
    public int status = -1;

    @Override
    public void setWifiLocation(DidiWifiLocation wifiLocation) {

    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void reportEvent(int orderState, String orderId, String uid) {

    }

    @Override
    public void reportSamples(long[] samples, long count) {

    }

    @Override
    public void setRawData(byte[] rawData) {

    }

    @Override
    public void setSessionId(String sessionId) {

    }

    @Override
    public void setInterval(long interval) {

    }

    @Override
    public void setLevel(int level) {

    }

    @Override
    public void setLogger(LogInterface logger) {
        // The field is static, so this replaces the logger for every user of LogUtils, not just
        // this provider.
        LogUtils.mLogInterface = logger;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setSmoothing(int smoothing) {

    }

    @Override
    public VDRLinkInfo getLinkInfo() {
        // Callers of getLinkInfo on this provider must handle null.
        return null;
    }

    @Override
    public void setRetryCount(int tag) {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void registerCallback(LocationProviderBase.LocationSource source) {

    }

    @Override
    public boolean isRunning() {
        // Reports not running even after start, since start does nothing here.
        return false;
    }

    @Override
    public void updateConfig(boolean isOverseaOrder, Map<String, String> configs) {

    }

    @Override
    public void setLocation(Location location) {

    }

    /**
     * While this is null, dispatchLocation discards every location.
     */
    public LocationCallback listener;

    @Override
    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void start() {

    }

    @Override
    public void setTrajectory(GeoPoint[] geoPoints) {

    }

    @Override
    public void setLinkInfo(VDRLinkInfo linkInfo) {

    }

    @Override
    public void onGnssStatus(GnssStatus gnssStatus, long time) {

    }

    @Override
    public void onNmeaSentence(long timestamp, String nmea) {

    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onGpsStatus(GpsStatus gpsStatus, long timestamp) {

    }

    @Override
    public void dispatchLocation(Location location) {
        if (listener != null) {
            Location clone = null;
            // On API 25 and below, a failing copy is logged and leaves clone null, so that
            // location is skipped; on newer versions an exception from the copy reaches the
            // caller.
            if (Build.VERSION.SDK_INT <= 25) {
                try {
                    clone = new Location(location);
                } catch (Exception e) {
                    LocLogger.getInstance().logError("cloneLocation fail:" + e.getMessage());
                }
            } else {
                clone = new Location(location);
            }

            if (clone != null) {
                // The conversion works on the copy, so the caller's Location keeps its original
                // coordinates; index 0 of the result becomes longitude and index 1 latitude, and
                // the copy's altitude is left unchanged.
                double[] wgs84point = CoordinateConverter.toWgs84(clone.getLongitude(),
                        clone.getLatitude(), clone.getAltitude());

                clone.setLongitude(wgs84point[0]);
                clone.setLatitude(wgs84point[1]);

                listener.onLocationChanged(clone);
            }
        }

    }
}
