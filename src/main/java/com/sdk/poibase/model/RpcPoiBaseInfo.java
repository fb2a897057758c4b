package com.sdk.poibase.model;

import java.io.Serializable;

/** A POI's identity, name and place. */
public class RpcPoiBaseInfo implements Serializable {
    public String poi_id;
    public String displayname;
    public String address;
    public double lat;
    public double lng;
}
