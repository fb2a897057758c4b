package com.didi.sdk.foundation.passport;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The signed-in driver's session. Empty until the sign-in flow stores one. */
public class PassportHolder {
    private static final PassportHolder INSTANCE = new PassportHolder();

    private volatile String uid = "";
    private volatile String phone;
    private volatile String token = "";
    private volatile String ticket = "";
    private final Set<SessionListener> listeners = new CopyOnWriteArraySet<>();

    /** Told when the sign-in flow stores a session (signed in when it has a uid). */
    public interface SessionListener {
        void onSessionChanged(boolean signedIn);
    }

    public void addSessionListener(SessionListener listener) {
        listeners.add(listener);
    }

    public static PassportHolder getInstance() {
        return INSTANCE;
    }

    /** Stored by the sign-in flow after a successful sign-in. */
    public void setSession(String uid, String phone, String token, String ticket) {
        this.uid = uid;
        this.phone = phone;
        this.token = token;
        this.ticket = ticket;
        for (SessionListener l : listeners) {
            l.onSessionChanged(uid != null && !uid.isEmpty());
        }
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
