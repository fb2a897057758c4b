package com.peltelin.driver

import android.app.Application

/** The program's start: runs the launch initializers of the app's parts. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
