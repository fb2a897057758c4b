/*
 * A Callback hears only pauses and resumes, and its activity parameter is nullable.
 */
package ph

import android.app.Activity

/** Callbacks of ActivityLifecycle. */
interface ActivityCallbacks {
    interface Callback {
        fun onActivityPaused(activity: Activity?)

        fun onActivityResumed(activity: Activity?)
    }
}
