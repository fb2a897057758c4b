package com.didi.sdk.business.api;

import com.didi.sdk.foundation.passport.PassportHolder;

/** The signed-in driver, read from the passport session on each call. */
public class UserInfoHolder {
    private static final UserInfoHolder INSTANCE = new UserInfoHolder();

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return PassportHolder.getInstance().getUid();
    }

    public String getPhone() {
        return PassportHolder.getInstance().getPhone();
    }

    public String getToken() {
        return PassportHolder.getInstance().getToken();
    }

    public String getTicket() {
        return PassportHolder.getInstance().getTicket();
    }

    /** Log uploads are tagged with the driver id. */
    public String getLogTag() {
        return getId();
    }
}
