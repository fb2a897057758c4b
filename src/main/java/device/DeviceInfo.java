package device;

import android.os.Build;

import java.util.Locale;

/** Facts about this device. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The brand in lower case, e.g. "huawei"; "" when the system has none. */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }
}
