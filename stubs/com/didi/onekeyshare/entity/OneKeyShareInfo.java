// Stand-in for the share SDK (onekeyshare): a one-key share (straight to one platform, no panel).
package com.didi.onekeyshare.entity;

public class OneKeyShareInfo {
    public SharePlatform platform;
    public ShareInfo shareInfo;
}
