/*
 * Two requests are built through NetRequestManager, each with the current token, the order id as
 * oid and ThreadType.MAIN for the callback. report posts the driver's answer to a question, and
 * requestWhenWaitPassenger fetches the question and its title.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/** The drunk-passenger report calls, answered on the main thread. */
object DrunkReportBiz {
    fun report(orderId: String, questionId: String, answerType: String, callback: NetRequestCallback<DrunkReportResult>) {
        // report also sends question_id and answer_type. The token is read from RequestEnv on
        // every call, so each request uses the session in force at that moment.
        val param = NetParam.Builder()
            .setToken(RequestEnv.getInstance().token)
            .setMethod("dDrunkReport")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("question_id", questionId)
            .addParam("answer_type", answerType)
            .build()
        NetRequestManager.getInstance().send(param, callback)
    }

    fun requestWhenWaitPassenger(orderId: String, callback: NetRequestCallback<DrunkReportInfo>) {
        // No request type is set here, so this request uses the builder's default type.
        val param = NetParam.Builder()
            .setToken(RequestEnv.getInstance().token)
            .setMethod("dGetDrunkReportInfo")
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .build()
        NetRequestManager.getInstance().send(param, callback)
    }
}
