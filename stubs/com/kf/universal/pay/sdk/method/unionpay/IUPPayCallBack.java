// Stand-in for the card-union (UPPay) channel SDK's result callback.
package com.kf.universal.pay.sdk.method.unionpay;

/** Receives the channel's result: "success", "cancel" or "fail". */
public interface IUPPayCallBack {
    void onResult(String result);
}
