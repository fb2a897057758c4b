/*
 * Static device facts: the IMEI from TelephonyManager, the Android release string, and an id
 * derived from build properties.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Needs READ_PHONE_STATE; without it the platform throws SecurityException. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the device has no telephony service.
        return tm == null ? null : tm.getImei();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A stable id of this device build. */
    public static String getDeviceId() {
        String seed = Build.FINGERPRINT + "/" + Build.HARDWARE + "/" + Build.MODEL;
        // nameUUIDFromBytes derives a type 3 UUID from the MD5 of the seed, so devices with the
        // same fingerprint, hardware and model get the same id.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
