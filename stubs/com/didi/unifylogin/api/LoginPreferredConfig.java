// Stand-in for the sign-in SDK's preferences: keeps each setting the app configures for its screens.
package com.didi.unifylogin.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPreferredConfig {
    private static final Map<String, Object> values = new HashMap<>();

    private static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /** The value last set under the setter's name without "set" (e.g. "AutoLoginEnabled"), or null. */
    public static synchronized Object get(String key) {
        return values.get(key);
    }

    @SuppressWarnings("unchecked")
    public static List<ILoginConfigApi.Law> getLawList() {
        return (List<ILoginConfigApi.Law>) get("LawList");
    }

    public static int getThemeResId() {
        Object id = get("ThemeResId");
        return id == null ? 0 : (Integer) id;
    }

    public static void setTextAdapter(LoginTextAdapter adapter) {
        put("TextAdapter", adapter);
    }

    public static void setPreferredList(List<String> list) {
        put("PreferredList", list);
    }

    public static void setDefaultCountry(String name) {
        put("DefaultCountry", name);
    }

    public static void setAutoLoginEnabled(boolean enable) {
        put("AutoLoginEnabled", enable);
    }

    public static void setPasswordLoginEnabled(boolean enable) {
        put("PasswordLoginEnabled", enable);
    }

    public static void setAgreementEnabled(boolean enable) {
        put("AgreementEnabled", enable);
    }

    public static void setFingerprintEnabled(boolean enable) {
        put("FingerprintEnabled", enable);
    }

    public static void setEmailLoginEnabled(boolean enable) {
        put("EmailLoginEnabled", enable);
    }

    public static void setLastPhone(String phone) {
        put("LastPhone", phone);
    }

    public static void setThemeResId(int themeResId) {
        put("ThemeResId", themeResId);
    }

    public static void setGuideShown(boolean shown) {
        put("GuideShown", shown);
    }

    public static void setSmsLoginEnabled(boolean enable) {
        put("SmsLoginEnabled", enable);
    }

    public static void setAgreementVisible(boolean visible) {
        put("AgreementVisible", visible);
    }

    public static void setPrivacyVisible(boolean visible) {
        put("PrivacyVisible", visible);
    }

    public static void setShowBackButton(boolean show) {
        put("ShowBackButton", show);
    }

    public static void setAutoFillEnabled(boolean enable) {
        put("AutoFillEnabled", enable);
    }

    public static void setLawList(List<ILoginConfigApi.Law> lawList) {
        put("LawList", lawList);
    }

    public static void setPageStyle(int style) {
        put("PageStyle", style);
    }

    public static void setRetainSession(boolean retain) {
        put("RetainSession", retain);
    }

    public static void setPhoneCountryCode(String phone, int isoCode) {
        put("Phone", phone);
        put("CountryCode", isoCode);
    }

    public static void setDebugEnabled(boolean enable) {
        put("DebugEnabled", enable);
    }
}
