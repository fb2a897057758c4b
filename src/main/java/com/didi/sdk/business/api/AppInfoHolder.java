/*
 * Holds the Application given to init together with the version name and code read from its
 * package then. The brand and style getters read the app's resources on every call. Version
 * getters work before init and return "" or "0"; isDebuggable returns false then. Every other
 * getter dereferences app and so needs init to have run first.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.peltelin.driver.R;

/** The app's build facts (from its package) and brand settings (from res/values/app_info.xml). */
public class AppInfoHolder {
    private static final AppInfoHolder INSTANCE = new AppInfoHolder();

    /**
     * Set only by init. While it is null, res(), getAppName and the resource-backed getters throw
     * NullPointerException.
     */
    private Application app;
    private String versionName = "";
    private long versionCode;

    public static AppInfoHolder getInstance() {
        return INSTANCE;
    }

    public static AppInfoHolder getAppInfo() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces the Application and re-reads the version.
     */
    public void init(Application application) {
        app = application;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // A null versionName is stored as "", so getAppVersion and getVersionName never return
            // null.
            versionName = info.versionName == null ? "" : info.versionName;
            // getLongVersionCode requires API level 28.
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the name becomes "" while versionCode keeps its earlier value,
            // which is 0 on a first init.
            versionName = "";
        }
    }

    private Resources res() {
        return app.getResources();
    }

    public boolean isDebuggable() {
        // Checks the FLAG_DEBUGGABLE bit in the application flags. It returns false before init
        // instead of throwing.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBuildVersion() {
        // The version code as decimal text, for example "42", or "0" before a successful init.
        return String.valueOf(versionCode);
    }

    public String getAppName() {
        // loadLabel resolves the application label through the PackageManager, falling back to the
        // package name when there is no label.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public String getPlatformType() {
        // Each resource getter re-reads on every call, so values follow the current resource
        // configuration, such as locale-qualified values.
        return res().getString(R.string.app_info_platform_type);
    }

    public int getBizType() {
        // getInteger throws Resources.NotFoundException if the resource is missing from the app's
        // values.
        return res().getInteger(R.integer.app_info_biz_type);
    }

    public String getAccessKeyId() {
        return res().getString(R.string.app_info_access_key_id);
    }

    public String getCompanyId() {
        return res().getString(R.string.app_info_company_id);
    }

    public String getAppMarketChannel() {
        return res().getString(R.string.app_info_market_channel);
    }

    public int getTextCursorColor() {
        // getColor with a null theme resolves the color without theme attributes.
        return res().getColor(R.color.app_info_text_cursor, null);
    }

    public String countryCode() {
        // These getters return text as stored in the resources; nothing here parses or checks the
        // country code or gradient colors.
        return res().getString(R.string.app_info_country_code);
    }

    public String gradientStartColor() {
        return res().getString(R.string.app_info_gradient_start);
    }

    public String gradientEndColor() {
        return res().getString(R.string.app_info_gradient_end);
    }

    public boolean isFlatStyle() {
        // The style flags are boolean resources, so each can differ per resource qualifier without
        // code changes.
        return res().getBoolean(R.bool.app_info_flat_style);
    }

    public boolean isSkinEnabled() {
        return res().getBoolean(R.bool.app_info_skin_enabled);
    }

    public boolean isCustomStyleEnabled() {
        return res().getBoolean(R.bool.app_info_custom_style);
    }
}
