/*
 * Gson fills data from the JSON data key. getRouteDialogModel returns it unchanged, or null when
 * the key is absent.
 */
package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** A travel's route: {"errno":0,"data":{"title":..,"from_name":..,"to_name":..}}. */
public class SFCQueryRouteResponse extends BaseNetResponse {
    public SFCRouteDialogModel data;

    public SFCRouteDialogModel getRouteDialogModel() {
        return data;
    }
}
