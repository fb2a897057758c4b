package com.sdk.poibase.model.common;

import java.io.Serializable;

/** A saved common address (home 3, company 4). */
public class RpcCommonPoi implements Serializable {
    public int type;
    public String displayName;
    public String address;
    public double lat;
    public double lng;
}
