/*
 * Reports a call's status to the dUploadCallStatus API without blocking the caller. Both public
 * entry points queue the work on Schedulers. It then builds a request from RequestEnv's base URL
 * plus oid, phone_id, phone_type and status, and hands it with the callback to NetRequestManager.
 */
package com.peltelin.driver.rallator

import keep.Keep
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.Schedulers

class CallStatusUploader {
    companion object {
        @Keep
        @JvmStatic
        fun uploadCallStatus(
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            oid: String?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            uploadCallStatusAsync(phoneId, phoneType, status, oid, callback)
        }

        /**
         * Takes oid first, unlike the public methods, so the caller below reorders its arguments.
         */
        private fun uploadCallStatusRequest(
            oid: String?,
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            val builder = NetParam.Builder()
                .baseUrl(RequestEnv.getInstance().getBaseUrl())
                .api("dUploadCallStatus")
                .param("oid", oid)
                .param("phone_id", phoneId)
                .param("phone_type", phoneType)
                .param("status", status)

            NetRequestManager.getInstance()
                .request(builder.build(), callback)
        }

        @Keep
        fun uploadCallStatusAsync(
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            oid: String?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            // The request is built and sent on a Schedulers thread, not the caller's.
            Schedulers.execute {
                uploadCallStatusRequest(oid, phoneId, phoneType, status, callback)
            }
        }
    }
}
