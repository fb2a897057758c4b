/*
 * Serializable city record filled by Gson; groupName has no SerializedName, so Gson matches it by
 * field name.
 */
package app.city;

import com.google.gson.annotations.SerializedName;

public class CityInfo implements java.io.Serializable {
    @SerializedName("cityid")
    public int cityID;
    @SerializedName("name")
    public String cityName;
    public String groupName;
    @SerializedName("tags")
    public String tags;
    @SerializedName("open_wanliu")
    public int openCar;

    public CityInfo() {
        // Stays 0 when the JSON omits open_wanliu.
        openCar = 0;
    }
}
