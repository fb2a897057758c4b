/*
 * Supplies the notifications for three push connection states: connected, connecting and offline.
 * Each builder prefers the matching text from the current push state's connection info. When
 * TextUtil.isEmpty finds that text empty, it builds from a fixed string resource instead, passing
 * false to NotificationUtil on both routes.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import app.push.PushFacade
import app.push.PushState
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.utils.TextUtil

open class DefaultPushNotificationProvider : PushNotificationProvider {

    /**
     * Any null link in the chain from the PushFacade state down to its callback info yields null,
     * and each builder then hands TextUtil.isEmpty a null text.
     */
    private fun getConnectionInfo(): PushState.ConnectionInfo? {
        return PushFacade.getInstance().getState()?.callback?.info
    }

    override fun buildConnectedNotification(): Notification? {
        val info = getConnectionInfo()
        // The !! operators rely on this check, because the text is used only after
        // TextUtil.isEmpty has rejected it as empty; for example, an empty connectedText falls
        // back to the resource.
        return if (!TextUtil.isEmpty(info?.connectedText)) {
            NotificationUtil.buildNotification(info!!.connectedText!!, false)
        } else {
            NotificationUtil.buildNotificationFromResource(
                R.string.push_notification_connected_content, false
            )
        }
    }

    override fun buildConnectingNotification(): Notification? {
        val info = getConnectionInfo()
        return if (!TextUtil.isEmpty(info?.connectingText)) {
            NotificationUtil.buildNotification(info!!.connectingText!!, false)
        } else {
            NotificationUtil.buildNotificationFromResource(
                R.string.push_notification_connecting_content, false
            )
        }
    }

    override fun buildOfflineNotification(): Notification? {
        val info = getConnectionInfo()
        return if (!TextUtil.isEmpty(info?.offlineText)) {
            NotificationUtil.buildNotification(info!!.offlineText!!, false)
        } else {
            NotificationUtil.buildNotificationFromResource(
                R.string.push_notification_offline_content, false
            )
        }
    }
}
