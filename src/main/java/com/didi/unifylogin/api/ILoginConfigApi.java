/*
 * Declares the setters a host app calls to tune the login screens and the network layer. On the
 * screen side these cover the enabled login methods, the visible agreements, the theme, the back
 * button and the delegates. On the network side they cover the base URL, host and app key. The
 * file also declares Law, a small value type for a named, colored legal link passed in through
 * setLawList.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

/**
 * Each setter only records a value for later use. The interface itself defines no order of calls,
 * so callers configure before opening the screens that read the values.
 */
public interface ILoginConfigApi {

    /**
     * 第三方高配置化
     */
    class Law {
        /**
         * The fields are public and mutable, so code that changes them directly is seen by the
         * getters too.
         */
        public @NonNull String name;
        public @ColorInt int color;
        public @NonNull String link;

        public Law(@NonNull String name, int color, @NonNull String link) {
            this.name = name;
            this.color = color;
            this.link = link;
        }

        /**
         * @param name  协议名称,不能为空
         * @param color 颜色
         * @param link  link 地址不能为空
         * @return Law or null
         */
        public static @Nullable Law create(String name, @ColorInt int color, String link) {
            // TextUtils.isEmpty is true for both null and "", so either a missing name or a
            // missing link rejects the item. The color is never checked.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(link)) {
                // Callers get null instead of an exception. A list built from create calls can
                // therefore hold nulls unless the caller filters them before setLawList.
                return null;
            }
            // Only reached with a non-empty name and link, so the @NonNull fields hold for objects
            // made through create.
            return new Law(name, color, link);
        }

        public @NonNull String getName() {
            return name;
        }

        public @ColorInt int getColor() {
            return color;
        }

        public @NonNull String getLink() {
            return link;
        }
    }

    /**
     * 设置数据源
     */
    void setPreferredList(List<String> list);

    /**
     * 设定部分omega参数 一些前端的页面跳转信息选填
     */
    void setOmegaExtras(Map<String, Object> omegaInfo);

    /**
     * 设置按钮样式
     * 1 橙色
     * 2 渐变橙
     * 3 紫色
     * 4 粉色
     * 其他 灰色
     */
    @Deprecated
    void setButtonStyle(int style);

    /**
     * 设置默认的国家码
     */
    void setDefaultCountry(String name);

    /**
     * 登录注册是否需要自动登录或者注册
     */
    void setAutoLoginEnabled(boolean enable);

    /**
     * 账号登录是否支持密码登录
     */
    void setPasswordLoginEnabled(boolean enable);

    /**
     * 是否显示协议与隐私
     */
    void setAgreementEnabled(boolean enable);

    /**
     * 是否启用指纹功能
     */
    void setFingerprintEnabled(boolean enable);

    /**
     * 是否支持邮箱登录
     */
    void setEmailLoginEnabled(boolean enable);

    /**
     * 设置网络层的BASE_HOST路径
     */
    void setNetBaseUrl(String url);

    /**
     * 设置上一次登录的手机号码
     */
    void setLastPhone(String phone);

    /**
     * 设置Theme
     */
    void setThemeResId(int themeId);

    /**
     * 设置是否展示过Guide(指导)页面
     */
    void setGuideShown(boolean hasShow);

    /**
     * 设置网络层的HOST
     */
    void setNetHost(String host);

    /**
     * 设置是否支持短信验证码登录
     */
    void setSmsLoginEnabled(boolean isSupport);

    /**
     * 设置共用的AppKey
     */
    void setNetAppKey(String appKey);

    /**
     * 设置是否展示协议
     */
    void setAgreementVisible(boolean need);

    /**
     * 设置是否展示隐私权
     */
    void setPrivacyVisible(boolean need);
    /**
     * 设置是否展示返回箭头按钮
     */
    void setShowBackButton(boolean show);

    /**
     * 设置是否开启自动填充功能
     */
    void setAutoFillEnabled(boolean need);

    /**
     * 设置是否保留session
     */
    void setRetainSession(boolean need);

    /**
     * 设置页面风格
     */
    void setPageStyle(int style);

    /**
     * 法律条款
     */
    void setLawList(List<Law> lawList);

    /**
     * 设置基础Activity代理
     */
    void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate listener);

    /**
     * 设置引导页面权限申请
     */
    void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate);

    /**
     * 设置手机号与国家码
     *
     * @param phone   原始手机号
     * @param isoCode 国家码 数字形式，比如中国，数字是86
     */
    void setPhoneCountryCode(String phone, int isoCode);

    /**
     * debug网络环境
     */
    void setDebugEnabled(boolean needEnable);
}
