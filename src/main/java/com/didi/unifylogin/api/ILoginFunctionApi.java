/*
 * Declares how a host app hooks into the login module. It offers add and remove pairs for
 * login-state, token, logout, jump and biz listeners, and single setters for params, the loading
 * view and a custom state fragment. It also offers a call that clears stored login state, and it
 * inherits everything in IExternalFunction.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * Extends IExternalFunction, so an implementation must provide those members as well.
 */
public interface ILoginFunctionApi extends IExternalFunction {

    void setGetParamsListener(LoginListeners.GetParamsListener listener);

    /**
     * 清除登录的状态信息
     */
    void clearLoginState();


    /**
     * 添加登录状态监听器
     */
    void addLoginListener(LoginListeners.LoginListener listener);

    /**
     * Counterpart of addLoginListener; pass the same listener instance that was added.
     */
    void removeLoginListener(LoginListeners.LoginListener listener);

    /**
     * 添加token刷新监听器
     */
    void addTokenListener(LoginListeners.TokenListener listener);

    /**
     * Counterpart of addTokenListener, taking the instance that was added.
     */
    void removeTokenListener(LoginListeners.TokenListener listener);

    /**
     * 添加登录页面拦截器
     */
    void addLoginInterceptor(LoginListeners.LoginInterceptor interceptor);

    /**
     * 添加业务抽离的登录状态页面 返回
     */
    void addLoginOutListener(LoginListeners.LoginOutListener listener);

    /**
     * Counterpart of addLoginOutListener.
     */
    void removeLoginOutListener(LoginListeners.LoginOutListener listener);


    /**
     * 添加登录状态页面intent属性跳转登录成功监听回调 返回
     */
    void addLoginJumpListener(LoginListeners.LoginJumpListener listener);

    /**
     * Counterpart of addLoginJumpListener.
     */
    void removeLoginJumpListener(LoginListeners.LoginJumpListener listener);
    /**
     * 添加Biz的登录页面监听器
     */
    void addBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * Counterpart of addBizLoginListener.
     */
    void removeBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * 添加ticket失效的监听器
     */
    void addRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener listener);
    /**
     * 添加业务引入的加载层
     */
    void setLoadingViewListener(LoginListeners.LoadingViewListener listener);
    /**
     * Like addRefreshTicketInvalidListener and addLoginInterceptor, this add has no matching
     * remove in the interface.
     */
    public  void addWhatsAppListener(LoginListeners.WhatsAppListener whatsAppListener);
    /**
     * The public modifier is redundant here, because interface methods are public anyway.
     */
    public void setCustomStateFragment(LoginListeners.CustomStateFragment customFragment);
}
