/*
 * Fires ad tracking URLs as fire-and-forget POST requests. sendAdTracks skips empty entries and
 * hands each remaining URL to doSendAdReq. doSendAdReq builds and sends each request inside a task
 * given to Schedulers.execute. Only URLs whose host exactly equals RESOURCE_HOST get the extra st
 * parameter.
 */
package com.didi.sdk.business.core.home.util

import android.net.Uri
import android.text.TextUtils

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.SystemPropertyUtils
import com.didi.sdk.tools.utils.TextUtil

object HomeAdTrackHelper {
    // The ad tracker host is a setting, so runs and tests can point it at this machine.
    private val RESOURCE_HOST = System.getProperty("driver.ad.track.host", "tracker.example")


    /**
     * A null or empty list does nothing. Duplicate URLs are each sent, once per occurrence.
     */
    @JvmStatic
    fun sendAdTracks(urls: ArrayList<String>?) {
        if (urls != null && urls.size > 0) {
            for (url in urls) {
                if (TextUtil.isEmpty(url)) continue
                doSendAdReq(url)
            }
        }
    }

    /**
     * The host comparison is exact and case-sensitive. A URL with no host, such as a relative
     * path, returns false.
     */
    private fun isAdTrackHost(request: String): Boolean {
        val uri = Uri.parse(request)
        if (uri != null) {
            val host = uri.host
            if (!TextUtils.isEmpty(host)) {
                return RESOURCE_HOST == host
            }
        }
        return false
    }

    private fun doSendAdReq(reqUrl: String) {
        // The host check, request building and sending all run inside the task, so the caller does
        // not build any request itself.
        Schedulers.execute {
            val builder = NetParam.Builder()
            if (isAdTrackHost(reqUrl)) {
                builder.addParam("st",
                    SystemPropertyUtils.getStParam())
            }
            // Common parameters and signing are switched off. The request carries the URL's own
            // query plus st when the host matched.
            val param = builder.url(reqUrl).requestType(NetRequestType.POST)
                    .addCommonParams(false)
                    .sign(false)
                    .build()

            // The bare NetRequestCallbackAdapter passed here means no response handling is defined
            // in this file.
            NetRequestManager.getInstance().sendRequest(
                param,
                NetRequestCallbackAdapter()
            )
        }
    }
}
