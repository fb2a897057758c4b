/*
 * Launches UnionPay payment through a transparent activity and reports its result. startPay
 * registers a callback on that activity before starting it with the order info. The callback maps
 * the returned string to mCallBack events: "success" completes, "cancel" errors with code 1, and
 * any other string errors with code 5.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * 银联
 */
class UnionPayMethod<T : PrepayInfo?>(context: Context) : PayMethod(context) {

    override fun getPayMethodId(): Int {
        return 209
    }

    override fun getPayChannel(): Int {
        return 0
    }

    override fun <T> checkPayParam(payParam: T): Boolean {
        return true
    }

    override fun <T> checkExtraParam(payParam: T): Boolean {
        return true
    }

    override fun startPay(payParam: PrepayInfo) {
        // 启动透明Activity进行支付
        UnionPayTransparentActivity.setCallback(upCallback)
        val unionPayParams = payParam.unionPayParams
        // This is null when unionPayParams is null, and the null is still passed on as the
        // "orderInfo" extra.
        val orderInfo=unionPayParams?.getOrderInfo()
        mContext.startActivity(Intent(mContext, UnionPayTransparentActivity::class.java).apply {
            putExtra("orderInfo", orderInfo)
        })
    }

    /**
     * 支付结果回调
     */
    private val upCallback = IUPPayCallBack { result ->
        when (result) {
            "success" -> mCallBack?.onComplete()
            "cancel" -> mCallBack?.onError(1, "")
            else -> mCallBack?.onError(5, "")
        }
    }
}
