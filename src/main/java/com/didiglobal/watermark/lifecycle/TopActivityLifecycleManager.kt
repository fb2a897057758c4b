/*
 * Registered as the app's activity lifecycle callbacks, it keeps a weak reference to the activity
 * that resumed last, so currentActivity returns null once that activity pauses or is destroyed, or
 * after it has been garbage collected.
 */
package com.didiglobal.watermark.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the activity last resumed, until it pauses or is destroyed. */
object TopActivityLifecycleManager : Application.ActivityLifecycleCallbacks {
    private var top: WeakReference<Activity>? = null

    @JvmStatic
    fun currentActivity(): Activity? = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // This is an identity check: if a pause arrives for an activity other than the one held,
        // the held reference stays as it is.
        if (top?.get() === activity) top = null
    }

    override fun onActivityDestroyed(activity: Activity) = onActivityPaused(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
