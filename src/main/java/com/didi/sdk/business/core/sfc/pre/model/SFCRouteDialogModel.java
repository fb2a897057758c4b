/*
 * Gson model of the route dialog's title and endpoints; from_name and to_name map to camelCase
 * fields.
 */
package com.didi.sdk.business.core.sfc.pre.model;

import com.google.gson.annotations.SerializedName;

/** What the route dialog shows. */
public class SFCRouteDialogModel {
    public String title;
    @SerializedName("from_name")
    public String fromName;
    @SerializedName("to_name")
    public String toName;
}
