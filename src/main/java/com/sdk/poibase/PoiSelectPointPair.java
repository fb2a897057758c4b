package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** A start or end point of the POI pages: the POI picked there. */
public class PoiSelectPointPair implements Serializable {
    public RpcPoi rpcPoi;

    /** Valid when it holds a POI with a place. */
    public boolean isValid() {
        return rpcPoi != null && rpcPoi.base_info != null;
    }
}
