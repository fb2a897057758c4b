package com.didichuxing.pkg.download.core

import android.content.Context
import app.download.PkgMmkvUtils

/**
 * Stand-in for the offline-package download SDK's manager: keeps the context and config it is
 * started with and, at that start, opens the package store (PkgMmkvUtils.init()).
 * Reached as `DownloadMgr.context` and `DownloadMgr.getContext()`.
 */
object DownloadMgr {
    @JvmField
    var context: Context? = null

    @JvmField
    var config: Config = Config("")

    /** The package store's open error, or null when it opened. */
    @JvmField
    var storeError: String? = null

    @JvmStatic
    fun getContext(): Context = context!!

    @JvmStatic
    fun init(context: Context, config: Config) {
        this.context = context.applicationContext
        this.config = config
        storeError = PkgMmkvUtils.init()
    }

    class Config(@JvmField val xEnv: String)
}
