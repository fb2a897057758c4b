package appinfo

import com.didi.sdk.business.api.AppInfoHolder

/** The app's version name, e.g. "6.1.0". */
fun getAppVersion(): String = AppInfoHolder.getInstance().appVersion

/** The app's version code, e.g. "610001". */
fun getBuildVersion(): String = AppInfoHolder.getInstance().buildVersion
