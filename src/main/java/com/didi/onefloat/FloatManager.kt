package com.didi.onefloat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import na.FloatControl

/**
 * The activity hook of the floating views: a resumed activity creates each added view the first
 * time and attaches it afterwards (unless its class is excluded); a paused one detaches it.
 * Registered by the Application.
 */
object FloatManager : Application.ActivityLifecycleCallbacks {
    private val controls = ArrayList<FloatControl>()

    @JvmStatic
    fun add(control: FloatControl) {
        if (!controls.contains(control)) controls.add(control)
    }

    @JvmStatic
    fun remove(control: FloatControl) {
        controls.remove(control)
    }

    override fun onActivityResumed(activity: Activity) {
        controls.removeAll { it.isDismissing }
        for (control in controls.toList()) {
            if (control.floatView == null) control.create(activity)
            else if (!control.isExcluded(activity.javaClass)) control.attach(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        for (control in controls.toList()) control.detach(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
