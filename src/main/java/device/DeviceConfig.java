/*
 * Collects a device's identity, display, locale, hardware, battery, location and timing values
 * into one mutable object. Callers chain setters on Builder, where each setter stores one value
 * and returns the same builder, and then call build. build passes the builder to the DeviceConfig
 * constructor, which copies each of the builder's 25 fields through the static accessors on
 * Builder. Any field that was never set keeps its Java default, so strings and lists are null and
 * numbers are zero. The two lists are copied by reference, so a builder and every config built
 * from it share the same list objects.
 */
package device;

import java.util.List;

public class DeviceConfig {

    public String model;
    public String name;
    public String country;
    public String locale;
    public String language;
    public String deviceId;
    public String brand;
    public String userAgent;
    public String platform;
    /**
     * This is the only field with an initializer, and the constructor never assigns it. If
     * setPlatform was not called, platform stays null and does not fall back to this value.
     */
    public String defaultPlatform = "Android";
    public String osVersion;
    public int versionCode;
    public float density;
    public float scale;
    public int orientation;
    /**
     * No order between startTime and endTime is enforced here. Both are taken from the builder
     * exactly as they were set.
     */
    public long startTime;
    public long endTime;
    public long diskBytes;
    public long memoryBytes;
    public int batteryLevel;
    /**
     * Latitude and longitude are stored without any range check. If they were never set, both read
     * 0.0.
     */
    public double longitude;
    public double latitude;
    public float brightness;
    public int sdkLevel;
    /**
     * This is the same list object that was passed to Builder.setTags, not a copy. Adding to it
     * through either the config or the builder changes what the other sees.
     */
    public List<Integer> tags;
    public List<Integer> ids;

    /**
     * The constructor reads the builder's state at the moment it is called. Later setter calls on
     * that builder do not change this object, but changes to the shared tags and ids lists do. A
     * null builder throws a NullPointerException at the first accessor call.
     */
    public DeviceConfig(Builder builder) {
        platform = Builder.getPlatform(builder);
        deviceId = Builder.getDeviceId(builder);
        sdkLevel = Builder.getSdkLevel(builder);
        userAgent = Builder.getUserAgent(builder);
        model = Builder.getModel(builder);
        name = Builder.getName(builder);
        brand = Builder.getBrand(builder);
        memoryBytes = Builder.getMemoryBytes(builder);
        versionCode = Builder.getVersionCode(builder);
        diskBytes = Builder.getDiskBytes(builder);
        endTime = Builder.getEndTime(builder);
        startTime = Builder.getStartTime(builder);
        ids = Builder.getIds(builder);
        tags = Builder.getTags(builder);
        scale = Builder.getScale(builder);
        longitude = Builder.getLongitude(builder);
        latitude = Builder.getLatitude(builder);
        density = Builder.getDensity(builder);
        brightness = Builder.getBrightness(builder);
        locale = Builder.getLocale(builder);
        osVersion = Builder.getOsVersion(builder);
        orientation = Builder.getOrientation(builder);
        batteryLevel = Builder.getBatteryLevel(builder);
        country = Builder.getCountry(builder);
        language = Builder.getLanguage(builder);
    }

    /**
     * A builder can be reused: each call to build makes a new DeviceConfig from whatever values
     * the builder holds at that time. For example, after setSdkLevel(30), build, setSdkLevel(31)
     * and build again, the two configs hold 30 and 31.
     */
    public static class Builder {
        public String platform;
        public String deviceId;
        public int sdkLevel;
        public String userAgent;
        public String model;
        public String name;
        public String brand;
        public long memoryBytes;
        public int versionCode;
        public long diskBytes;
        public long endTime;
        public long startTime;
        public double latitude;
        public double longitude;
        public float density;
        public List<Integer> tags;
        public List<Integer> ids;
        public float scale;
        public float brightness;
        public String locale;
        public String osVersion;
        public int orientation;
        public int batteryLevel;
        public String country;
        public String language;

        /**
         * A new builder starts with every field at its default, so an immediate build gives an
         * all-null, all-zero config.
         */
        public Builder() {}

        /**
         * None of the setters validate their input, and each one overwrites the previous value. If
         * setPlatform is called twice, only the second value reaches the config.
         */
        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setSdkLevel(int sdkLevel) {
            this.sdkLevel = sdkLevel;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * The value is stored as a long, so byte counts beyond the int range fit without overflow.
         */
        public Builder setMemoryBytes(long memoryBytes) {
            this.memoryBytes = memoryBytes;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setDiskBytes(long diskBytes) {
            this.diskBytes = diskBytes;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setDensity(float density) {
            this.density = density;
            return this;
        }

        /**
         * The reference is stored as given, so a null argument leaves tags null in the built
         * config. A list mutated after this call is seen by the builder and by every config built
         * from it.
         */
        public Builder setTags(List<Integer> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * As with setTags, the list reference itself is kept, and ids is shared with every config
         * built afterwards.
         */
        public Builder setIds(List<Integer> ids) {
            this.ids = ids;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setBrightness(float brightness) {
            this.brightness = brightness;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        /**
         * The builder passes itself to the constructor, which does all the copying. build adds no
         * checks of its own, so it succeeds whichever fields are set.
         */
        public DeviceConfig build() {
            return new DeviceConfig(this);
        }

        // Static accessors read by the DeviceConfig constructor.
        public static String getPlatform(Builder builder) {
            return builder.platform;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static int getSdkLevel(Builder builder) {
            return builder.sdkLevel;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static String getModel(Builder builder) {
            return builder.model;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getBrand(Builder builder) {
            return builder.brand;
        }

        public static long getMemoryBytes(Builder builder) {
            return builder.memoryBytes;
        }

        public static int getVersionCode(Builder builder) {
            return builder.versionCode;
        }

        public static long getDiskBytes(Builder builder) {
            return builder.diskBytes;
        }

        public static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static double getLatitude(Builder builder) {
            return builder.latitude;
        }

        public static double getLongitude(Builder builder) {
            return builder.longitude;
        }

        public static float getDensity(Builder builder) {
            return builder.density;
        }

        /**
         * The list comes back as a raw List, and the constructor assigns it to a List<Integer>
         * field without checking any elements.
         */
        public static List getTags(Builder builder) {
            return builder.tags;
        }

        /**
         * Like getTags, this returns the raw list reference held by the builder and makes no copy.
         */
        public static List getIds(Builder builder) {
            return builder.ids;
        }

        public static float getScale(Builder builder) {
            return builder.scale;
        }

        public static float getBrightness(Builder builder) {
            return builder.brightness;
        }

        public static String getLocale(Builder builder) {
            return builder.locale;
        }

        public static String getOsVersion(Builder builder) {
            return builder.osVersion;
        }

        public static int getOrientation(Builder builder) {
            return builder.orientation;
        }

        public static int getBatteryLevel(Builder builder) {
            return builder.batteryLevel;
        }

        public static String getCountry(Builder builder) {
            return builder.country;
        }

        public static String getLanguage(Builder builder) {
            return builder.language;
        }
    }
}
