package com.sdk.poibase;

import android.app.Activity;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

/** The POI pages' entry parameters: which address is picked, for whom, how the page looks. */
public class PoiSelectParam<T1, T2> implements Serializable, Cloneable {
    public int addressType;
    public String entrancePageId;
    public String searchHint;
    public int toastTextRes;
    public int isHomeAndCompanySet;
    public boolean showAddressSwitch = true;
    public int commonAddressControlType;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo searchTargetAddress;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
    public transient SearchTextCallback searchTextCallback;
    public transient ManagerCallback managerCallback;
    public transient UserInfoCallback getUserInfoCallback;

    public boolean hasEndPoi() {
        return endPoiAddressPair != null && endPoiAddressPair.isValid();
    }

    @SuppressWarnings("unchecked")
    @Override
    public PoiSelectParam<T1, T2> clone() {
        try {
            return (PoiSelectParam<T1, T2>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Hears the search box text. */
    public interface SearchTextCallback {
        void onSearchTextChanged(String text);
    }

    /** The host's services the POI pages call: sign-in. */
    public interface ManagerCallback {
        void login(Activity activity, double lat, double lng, String packageName);
    }

    /** The signed-in user, as the host knows it. */
    public interface UserInfoCallback {
        String getToken();
    }
}
