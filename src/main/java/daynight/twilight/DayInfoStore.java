/*
 * Keeps a single DayInfo record in the shared preferences returned by HWSharedPreference, under
 * PREF_KEY. saveDayInfo joins the fields into one comma-separated line and passes it through
 * encrypt. loadDayInfo reverses this with decrypt and split, and returns the record only when its
 * day matches. Each save overwrites the previous record, so only the last saved day can be loaded.
 * The static block runs once when the class is first used and deletes the older plain-text key.
 */
package daynight.twilight;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.hawaii.basic.HWSharedPreference;
import com.didi.map.outer.model.LatLng;

public class DayInfoStore {

    public static final String PREF_KEY = "twilightTime_encrypt";

    /**
     * Adds one to every byte of the text's default-charset encoding, and decrypt subtracts one per
     * byte. Null or empty input gives an empty string.
     */
    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        byte[] orgData = content.getBytes();
        for (int i = 0; i < orgData.length; i++) {
            ++orgData[i];
        }
        return new String(orgData);
    }

    public static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] orgData = content.getBytes();
        for (int i = 0; i < orgData.length; i++) {
            --orgData[i];
        }
        return new String(orgData);
    }

    /**
     * 清除旧的明文存储数据
     **/
    static {
        android.content.SharedPreferences prefer = HWSharedPreference.getSharePreference();
        if (null != prefer) {
            prefer.edit().remove("twilightTime").commit();
        }
    }

    public static boolean saveDayInfo(DayInfo dayInfo) {
        if (null == dayInfo) {
            return false;
        }

        android.content.SharedPreferences prefer = HWSharedPreference.getSharePreference();
        if (null != prefer) {
            StringBuilder sb = new StringBuilder();

            sb.append(dayInfo.day);
            sb.append(",");

            sb.append(dayInfo.sunRise);
            sb.append(",");

            sb.append(dayInfo.sunSet);
            sb.append(",");

            sb.append(dayInfo.cityName);

            // Coordinates are appended only when a location exists, which gives six fields;
            // without them the line has four.
            if (null != dayInfo.location) {
                sb.append(",");
                sb.append(dayInfo.location.latitude);
                sb.append(",");
                sb.append(dayInfo.location.longitude);
            }

            android.content.SharedPreferences.Editor editor = prefer.edit();
            editor.putString(PREF_KEY, encrypt(sb.toString()));
            editor.commit();

            return true;
        }
        return false;
    }

    public static DayInfo loadDayInfo(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }

        android.content.SharedPreferences prefer = HWSharedPreference.getSharePreference();
        if (null != prefer) {
            String dayInfo = prefer.getString(PREF_KEY, null);
            if (null == dayInfo) {
                return null;
            }

            // Field order is day, sunRise, sunSet, cityName, latitude, longitude. The city name at
            // index 3 is not read and comes back as an empty string.
            String[] time = decrypt(dayInfo).split(",");

            String tmpDay = time[0];
            if (null == tmpDay || !tmpDay.equals(day)) {
                return null;
            }

            double tmpSunrise = 0;
            double tmpSunset = 0;
            double tmpLat = 0;
            double tmpLng = 0;

            // A non-numeric field makes this block throw, and so does a four-field record saved
            // without a location; in both cases the method returns null.
            try {
                tmpSunrise = Double.valueOf(time[1]);
                tmpSunset = Double.valueOf(time[2]);
                tmpLat = Double.valueOf(time[4]);
                tmpLng = Double.valueOf(time[5]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return new DayInfo(tmpDay, tmpSunrise, tmpSunset, "", new LatLng(tmpLat, tmpLng));
        }
        return null;
    }
}
