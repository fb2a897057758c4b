// Stand-in for the common map SDK's address result (the POI a pin or search resolved to).
package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

public class CommonAddressResult {
    public RpcPoi rpcPoi;
    public String source;
    public String sourceType;
    public List<RpcPoi> poiList;

    public RpcPoi getRpcPoi() {
        return rpcPoi;
    }
}
