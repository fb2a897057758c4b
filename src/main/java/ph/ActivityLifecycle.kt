/*
 * One eager shared instance fans each pause and resume out to every registered callback and
 * ignores the other lifecycle events.
 */
package ph

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/** Hands activity pauses and resumes to registered callbacks; the Application registers it at start. */
class ActivityLifecycle private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * A copy-on-write list lets a callback register or unregister during a dispatch: forEach walks
     * the snapshot taken when it began, so the change applies from the next event.
     */
    private val callbacks = CopyOnWriteArrayList<ActivityCallbacks.Callback>()

    fun register(callback: ActivityCallbacks.Callback) {
        // addIfAbsent stops a callback from being added twice, so it hears each event once.
        callbacks.addIfAbsent(callback)
    }

    fun unregister(callback: ActivityCallbacks.Callback) {
        callbacks.remove(callback)
    }

    override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }

    override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val INSTANCE = ActivityLifecycle()

        @JvmStatic
        fun getInstance(): ActivityLifecycle = INSTANCE
    }
}
