package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.List;

/** The user's common addresses and whether home/company sync is on (1). */
public class RpcCommon extends HttpResultBase {
    public int homeCompanySwitch;
    public List<RpcCommonPoi> commonAddresses;
}
