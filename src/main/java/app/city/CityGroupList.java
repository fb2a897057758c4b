/*
 * Holds a Gson-mapped city list: a version number plus named groups, each carrying its own list of
 * CityInfo records.
 */
package app.city;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityGroupList {
    @SerializedName("groups")
    public ArrayList<CityGroup> groups;
    @SerializedName("version")
    public int version;

    public class CityGroup {

        @SerializedName("name")
        public String groupName;
        @SerializedName("cities")
        public ArrayList<CityInfo> cities;
    }

    /**
     * Performs no checks; every instance reports valid.
     */
    public boolean isValid(){
        return true;
    }
}
