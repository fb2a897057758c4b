/*
 * Sends a driver's answer to a drunk-report question and fetches report info while waiting for a
 * passenger, turning each network reply into one success or failure callback. Both requests go
 * through DrunkReportBiz with an anonymous NetRequestCallback. A reply counts as success only when
 * it is non-null, its errno is 0 and its data is non-null. Anything else, including network
 * errors, calls onFailure. TripInfoPageReportCallback gives report callers a default onSuccess
 * that sends a broadcast.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import keep.Keep
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

class DrunkReportHelper private constructor() {

    companion object {

        const val REPORT_RESULT_SHOW_DURATION_IN_SECOND = 3
        const val REPORT_LOADING_TIMEOUT = 6000L

        const val ACTION_TRIP_DRUNK_REPORT_SUCCEED =
            "com.didi.sdk.business.api.action.drunk_report_succeed"


        fun report(
            orderId: String?,
            questionId: String?,
            answerType: String?,
            callback: ReportCallback
        ) {
            // Any empty id or answer type ends here with onFailure and no request, and the
            // non-null assertions on the call below depend on this check rejecting nulls.
            if (TextUtil.isEmpty(orderId) || TextUtil.isEmpty(
                    questionId
                ) || TextUtil.isEmpty(answerType)
            ) {
                LogManager.l().log("", "report cancel")
                callback.onFailure()
                return
            }
            DrunkReportBiz.report(orderId!!, questionId!!, answerType!!,
                object : NetRequestCallback<DrunkReportResult> {
                    override fun onReceiveResponse(id: String?, response: DrunkReportResult?) {
                        val data: DrunkReportResult.Data? = response?.data
                        // All three conditions must hold for success, so a reply with errno 0 but
                        // null data still goes to onFailure.
                        if (response == null || response.errno != 0 || data == null) {
                            callback.onFailure()
                        } else {
                            callback.onSuccess(data)
                        }
                    }

                    // Transport errors reach the caller as the same bare onFailure, with no error
                    // details passed on.
                    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                        callback.onFailure()
                    }
                })
        }

        /**
         * 行程信息页上报答题结果
         */
        @Keep
        @JvmStatic
        fun reportTripInfo(
            orderId: String?,
            questionId: String?,
            answerType: String,
            callback: TripInfoPageReportCallback
        ) {
            // Because the callback is a TripInfoPageReportCallback, a successful report sends the
            // success broadcast unless the subclass overrides onSuccess.
            report(orderId, questionId, answerType, callback)
        }

        fun requestWhenWaitPassenger(
            orderId: String,
            callback: RequestReportInfoCallback
        ) {
            DrunkReportBiz.requestWhenWaitPassenger(orderId,
                object : NetRequestCallback<DrunkReportInfo> {
                    override fun onReceiveResponse(id: String?, response: DrunkReportInfo?) {
                        val data =
                            response?.data
                        // Uses the same success test as report: a null reply, a non-zero errno or
                        // missing data each become onFailure.
                        if (response == null || response.errno != 0 || data == null) {
                            callback.onFailure()
                        } else {
                            callback.onSuccess(data)
                        }
                    }

                    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                        callback.onFailure()
                    }
                })
        }

    }

    /**
     * Subclasses must still implement onFailure, and an onSuccess override that does not call
     * super skips the broadcast.
     */
    abstract class TripInfoPageReportCallback : ReportCallback {

        override fun onSuccess(data: DrunkReportResult.Data) {
            BroadcastUtil.sendBroadcast(ACTION_TRIP_DRUNK_REPORT_SUCCEED)
        }
    }

    interface ReportCallback {
        fun onSuccess(data: DrunkReportResult.Data)
        fun onFailure()
    }

    interface RequestReportInfoCallback {
        fun onSuccess(data: DrunkReportInfo.Data)
        fun onFailure()
    }

}
