// Stand-in for the sign-in SDK's session store. It holds only what the sign-in flow saves into it;
// nothing here signs anyone in by itself.
package com.didi.unifylogin.store;

import android.text.TextUtils;

import com.didi.unifylogin.api.ILoginStoreApi;

import java.util.HashSet;
import java.util.Set;

public class LoginStore implements ILoginStoreApi {
    private static final LoginStore INSTANCE = new LoginStore();

    private String token;
    private String uid;
    private long expire;
    private int role;
    private String email;
    private int bizId;
    private final Set<Integer> authorizedBiz = new HashSet<>();

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public synchronized int getBizId() {
        return bizId;
    }

    /** Records that the signed-in user authorized bizId (what the authorization screen saves). */
    public synchronized void setBizAuthorized(int bizId) {
        authorizedBiz.add(bizId);
    }

    public synchronized void clear() {
        token = null;
        uid = null;
        expire = 0;
        role = 0;
        authorizedBiz.clear();
    }

    @Override
    public synchronized void saveLoginInfo(String token, String uid, long expire, int role) {
        this.token = token;
        this.uid = uid;
        this.expire = expire;
        this.role = role;
    }

    @Override
    public String getUserName() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return uid;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getCellCode() {
        return null;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public synchronized boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public boolean isVerified() {
        return isLoggedIn();
    }

    @Override
    public boolean isPasswordSet() {
        return false;
    }

    @Override
    public synchronized String getToken() {
        return token;
    }

    @Override
    public synchronized long getTokenExpireTime() {
        return expire;
    }

    @Override
    public synchronized String getUid() {
        return uid;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public synchronized int getRole() {
        return role;
    }

    @Override
    public synchronized boolean isBizAuthorized(int bizId) {
        return isLoggedIn() && authorizedBiz.contains(bizId);
    }

    @Override
    public int getBizRole(String bizId) {
        return role;
    }
}
