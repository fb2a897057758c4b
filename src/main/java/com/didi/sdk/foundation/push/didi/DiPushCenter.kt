/*
 * Counts started activities through lifecycle callbacks so isAppForeground can answer, then
 * registers DiPushService as the PushService. The count only moves through the callbacks init
 * registers, so isAppForeground reads false until init has run.
 */
package com.didi.sdk.foundation.push.didi

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.push.PushService
import loader.ServiceRegistry
import java.util.concurrent.atomic.AtomicInteger

/** The push module's init: registers its PushService and tracks whether an activity of the app is started. */
object DiPushCenter {
    private val startedActivities = AtomicInteger()

    /**
     * Started, not resumed: two started activities with one of them stopped leave a count of 1,
     * still foreground.
     */
    @JvmStatic
    fun isAppForeground(): Boolean = startedActivities.get() > 0

    @JvmStatic
    fun init(app: Application) {
        startedActivities.set(0) // a new application has no started activity yet
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // On a switch, B starts (count 2) before A stops (count 1), so the count does not
                // pass through zero.
                startedActivities.incrementAndGet()
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities.decrementAndGet()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        ServiceRegistry.register(PushService::class.java, DiPushService())
    }
}
