package com.didi.sdk.business.api;

/** The signed-in driver's ids, read from UserInfoHolder on each call. */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserInfoHolder.getInstance().getId();
    }
}
