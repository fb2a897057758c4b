// Stand-in for the common map SDK's page listener: what a map pin tells the page it sits on.
package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

public interface MapPageListener {
    void onPinLocationChanged(LatLng pinLocation, String coType);

    void onAddressSuccess(CommonAddressResult commonAddressResult);
}
