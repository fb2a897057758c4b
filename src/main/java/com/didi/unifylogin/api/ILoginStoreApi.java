/*
 * Declares read access to the stored login session: token and expiry, uid, role, session id,
 * profile fields and per-business authorization. saveLoginInfo and setEmail are the only write
 * calls.
 */
package com.didi.unifylogin.api;

/**
 * 登录相关存储的接口，登录信息保存在这里
 */
public interface ILoginStoreApi {

    /**
     * Writes the four values that getToken, getUid, getTokenExpireTime and getRole return.
     */
    void saveLoginInfo(String token, String uid, long expire, int role);

    /**
     * 用户名
     */
    String getUserName();

    /**
     * 显示的名称
     */
    String getDisplayName();

    /**
     * 保存邮箱
     */
    void setEmail(String email);

    /**
     * 手机号
     */
    String getPhone();

    /**
     * 国家码
     */
    String getCellCode();

    /**
     * 邮箱
     */
    String getEmail();

    /**
     * 是否已登录
     */
    boolean isLoggedIn();

    /**
     * 是否已验证
     */
    boolean isVerified();

    boolean isPasswordSet();

    /**
     * ticket
     */
    String getToken();

    /**
     * ticket过期时间
     */
    long getTokenExpireTime();

    String getUid();

    String getSessionId();
    int getRole();


    /**
     * bizId is an int here but a String in getBizRole, so a caller holding an int id must convert
     * it for the role lookup.
     */
    boolean isBizAuthorized(int bizId);
    int getBizRole(String bizId);

}
