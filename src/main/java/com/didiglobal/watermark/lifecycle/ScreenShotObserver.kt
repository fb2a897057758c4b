/*
 * Turns content changes into screenshot tracking events: on the main looper, each change whose
 * path differs from the last one seen and arrives while the watermark is enabled yields an event
 * with the watermark short code, the time in seconds and the current activity's page id, tracked
 * either sampled or in full depending on the configured rate.
 */
package com.didiglobal.watermark.lifecycle

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager
import configprovider.ConfigProvider

internal class ScreenShotObserver() : ContentObserver(Handler(Looper.getMainLooper())) {

    companion object {
        private const val TAG = "ScreenShotObserver"
        private const val EVENT_SCREEN_SHOT = "tech_watermark_takescreen_en"
        /**
         * Shared by every instance, and only one path is kept, so a sequence A, B, A reports A
         * twice.
         */
        private var latestUrlPath: String? = null
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        Logger.debug(TAG, "onChanged: uri: $uri")

        uri ?: return

        val urlPath = uri.path ?: return
        if (!WatermarkViewManager.isEnabled() || urlPath == latestUrlPath) {
            return
        }

        latestUrlPath = urlPath

        // A missing response or short code yields an empty string.
        val watermarkId = WatermarkViewManager.currentResponse()?.data?.shortCode ?: ""
        val operationTime = System.currentTimeMillis() / 1000
        val pageId = TopActivityLifecycleManager.currentActivity()?.let {
            ConfigProvider.pageTrackConfig?.pageId(it)
        } ?: ""

        Omega.newEvent(EVENT_SCREEN_SHOT).also {
            it.putAttr("short_code", watermarkId)
            it.putAttr("operation_time", operationTime)
            it.putAttr("page_id", pageId)

            // Only a sampling rate strictly between 0 and 1 enables sampled tracking
            ConfigProvider.pageTrackConfig?.samplingRate()?.let { sampling ->
                if (sampling > 0 && sampling < 1) {
                    Logger.debug(TAG, "trackEventSampled: sampling: $sampling event: $it")
                    Omega.trackEventSampled(it, sampling)
                    // This returns from onChange itself, so the unsampled trackEvent below is
                    // skipped.
                    return
                }
            }
            Logger.debug(TAG, "trackEvent: $it")
            Omega.trackEvent(it)
        }
    }
}
