package com.peltelin.driver

import android.app.Application
import com.didi.sdk.tools.utils.ktx.initialize

/** The program's start: runs the launch initializers of the app's parts. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initialize(this)
    }
}
