/*
 * sign() never calls the callback itself. An unagreed request builds a dialog from the request's
 * title, content and button labels, shows it on the top activity and returns. An agreed request
 * hands scene, docId and the callback to SignAgreementBiz inside a coroutine on the IO dispatcher,
 * so sign() returns before the post is made.
 */
package com.didi.sdk.business.api

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.app.providerdelegate.api.SignAgreementBiz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Signs an agreement for the driver. An agreed request is posted (scene, doc_id) through
 * SignAgreementBiz; one not agreed yet shows the agreement's text instead and sends nothing.
 */
class SignService private constructor() {
    /**
     * One scope on the IO dispatcher lives as long as the singleton; nothing here cancels it, so a
     * launched post outlives its caller.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun sign(request: SignRequests.SignAgreementRequest, callback: NetRequestCallback<BaseNetResponse>) {
        if (!request.agreed) {
            // With no top activity the call returns silently, showing no dialog and calling no
            // callback.
            val activity = AppContextHolder.getInstance().topActivity ?: return
            DialogService.getInstance().show(activity, DialogServiceProvider.DialogInfo().apply {
                title = request.title
                content = request.content
                // listOfNotNull drops a missing label, so the dialog gets 0, 1 or 2 buttons, agree
                // before refuse; the buttons carry only text.
                button = listOfNotNull(request.agreeButton, request.refuseButton).map {
                    DialogServiceProvider.DialogInfo.DialogButtonInfo().apply { text = it }
                }
            })
            return
        }
        scope.launch {
            // A null scene or docId is sent as an empty string.
            SignAgreementBiz.requestSignAgreement(request.scene.orEmpty(), request.docId.orEmpty(), callback)
        }
    }

    companion object {
        private val INSTANCE = SignService()

        @JvmStatic
        fun getInstance(): SignService = INSTANCE
    }
}
