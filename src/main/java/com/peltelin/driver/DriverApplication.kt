package com.peltelin.driver

import android.app.Application
import app.startup.StartupUploadRouter
import app.startup.StartupUploader
import com.didi.drouter.api.DRouter
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.tools.utils.ktx.initialize
import com.peltelin.driver.app.third.log.LogInitHelper
import com.peltelin.driver.app.third.map.MapInitHelper

/** The program's start: runs the launch initializers of the app's parts. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.getInstance().init(this)
        AppInfoHolder.getInstance().init(this)
        initialize(this)
        LogInitHelper.initLogging(this)
        MapInitHelper.initMap(this)
        StartupUploader.getInstance().setContext(this)
        // No DRouter build plugin runs here, so the @Router handler is registered by hand.
        DRouter.register(StartupUploadRouter())
    }
}
