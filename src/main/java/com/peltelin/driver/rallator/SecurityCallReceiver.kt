/*
 * Handles push messages of type 990005 that carry a SecurityCallEntity. It either hands the entity
 * to SecurityCallManager or, when call permission is missing, reports NO_PERMISSION through
 * CallStatusUploader.
 */
package com.peltelin.driver.rallator

import app.push.ReceiverCallback
import dmc.DmcMessage
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.foundation.tools.PermissionUtils
import securitycall.SecurityCallManager

class SecurityCallReceiver : ReceiverCallback<SecurityCallEntity> {

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(990005)
    }

    override fun onReceived(dmcMsg: DmcMessage<SecurityCallEntity>) {
        // A message without a body is ignored.
        val body = dmcMsg.msgBody ?: return

        if (!PermissionUtils.hasCallPermission()) {
            CallStatusUploader.uploadCallStatusAsync(
                body.phoneId,
                body.phoneType,
                CallStatus.Status.NO_PERMISSION.state,
                body.oid,
                null
            )
            return
        }

        val callManager = SecurityCallManager.getInstance()
        // A message that arrives while the manager is processing is dropped, not queued. The flag
        // is set before handle, so later messages stop here.
        if (callManager.isProcessing) return

        callManager.setProcessing(true)
        callManager.handle(body)

    }
}
