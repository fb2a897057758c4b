package com.didi.sdk.business.api;

/** Static access to the signed-in driver. */
public class UserHolder {
    public static UserInfoHolder getUserInfo() {
        return UserInfoHolder.getInstance();
    }
}
