// Stand-in for the eID card-reader SDK's setup parameters (the app id the reader is set up for).
package com.eidlink.ralbetix.sdk.bean;

public class EidlinkInitParams {
    public final String appId;

    public EidlinkInitParams(String appId) {
        this.appId = appId;
    }
}
