/*
 * Shows the push link's state in a notification: the listener added in onCreate updates it on each
 * state change, onStartCommand sets it from the current link, and onDestroy removes the listener
 * and cancels it.
 */
package com.didi.sdk.foundation.push.didi

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.push.PushFacade
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.tpush.IConnectionRspListener

/** The push link's foreground service: its notification follows each connection-state change while push runs. */
class PushConnService : Service() {
    private val notification = PushConnStateNotification()
    private val listener = IConnectionRspListener { state -> notification.updateNotificationForState(state, this) }

    override fun onCreate() {
        super.onCreate()
        PushFacade.getInstance().setConnectionListener(listener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reported as state 1 or 0, so the notification matches the link before any change
        // arrives.
        notification.updateNotificationForState(if (PushFacade.getInstance().isConnected) 1 else 0, this)
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        PushFacade.getInstance().removeConnectionListener(listener)
        PushConnStateNotification.cancelNotification()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
