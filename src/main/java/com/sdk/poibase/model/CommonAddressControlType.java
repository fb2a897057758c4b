package com.sdk.poibase.model;

/** Whether the POI page shows the common-address (home/company) row. */
public final class CommonAddressControlType {
    public static final int SHOW_COMMON_ADDRESS_VIEW = 0;
    public static final int HIDE_COMMON_ADDRESS_VIEW = 1;

    private CommonAddressControlType() {
    }
}
