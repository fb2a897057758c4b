/*
 * Serializable address record whose public fields map to JSON keys through Gson's SerializedName.
 * It is filled either by Gson, by the empty constructor followed by field writes, or by copying
 * from an Address. getAddressText picks which text to show by falling back from address to
 * addressDetail to displayName.
 */
package com.sdk.address.address.model.old;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {
    @SerializedName("area")
    public int cityId = 0;
    @SerializedName("cityname")
    public String cityName;
    @SerializedName("name")
    public String name;
    @SerializedName("to_name")
    public String displayName;
    @SerializedName("to_address")
    public String address;
    @SerializedName("addr")
    public String addressDetail;
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
    @SerializedName("uid")
    public String uid;
    @SerializedName("searchid")
    public String searchId;
    @SerializedName("srctag")
    public String srcTag;

    @Override
    public String toString() {
        return "CommonAddress{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid=" + uid +
                ", searchid=" + searchId +
                ", srctag=" + srcTag +
                '}';
    }

    /**
     * Leaves every field at its Java default: cityId 0, coordinates 0.0, and strings null.
     */
    public CommonAddress() {
    }

    /**
     * Returns the first non-empty of address and address detail, else the display name.
     */
    public String getAddressText() {
        String result = "";
        // TextUtils.isEmpty treats both null and "" as empty. For example, address "" with
        // addressDetail "Gate 2" returns "Gate 2", and if all three are empty, it returns
        // displayName, even when that is null.
        if (!TextUtils.isEmpty(address)) {
            result = address;
        } else if (!TextUtils.isEmpty(addressDetail)) {
            result = addressDetail;
        } else {
            result = getDisplayName();
        }
        return result;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CommonAddress(Address address) {
        // A null Address leaves the object just as the no-arg constructor would.
        if (address != null) {
            cityId = address.cityId;
            cityName = address.cityName;
            this.displayName = address.getDisplayName();
            this.address = address.getAddress();
            // Both address fields take the same getAddress() value, while name is not copied and
            // stays null.
            addressDetail = address.getAddress();
            latitude = address.latitude;
            longitude = address.longitude;
            searchId = address.searchId;
            srcTag = address.srcTag;
            uid = address.uid;
        }
    }

}
