package com.didi.sdk.foundation.passport;

/** The signed-in driver's session. Empty until the sign-in flow stores one. */
public class PassportHolder {
    private static final PassportHolder INSTANCE = new PassportHolder();

    private volatile String uid = "";
    private volatile String phone;
    private volatile String token = "";
    private volatile String ticket = "";

    public static PassportHolder getInstance() {
        return INSTANCE;
    }

    /** Stored by the sign-in flow after a successful sign-in. */
    public void setSession(String uid, String phone, String token, String ticket) {
        this.uid = uid;
        this.phone = phone;
        this.token = token;
        this.ticket = ticket;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getTicket() {
        return ticket;
    }
}
