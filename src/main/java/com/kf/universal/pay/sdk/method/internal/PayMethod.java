package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/** A payment channel: checks its parameters, starts the payment, reports to the callback. */
public abstract class PayMethod {
    protected Context mContext;
    protected CallBack mCallBack;

    public PayMethod(Context context) {
        mContext = context;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public abstract int getPayMethodId();

    public abstract int getPayChannel();

    public abstract <T> boolean checkPayParam(T payParam);

    public abstract <T> boolean checkExtraParam(T payParam);

    public abstract void startPay(PrepayInfo payParam);

    /** The outcome of one payment. */
    public interface CallBack {
        void onComplete();

        void onError(int code, String msg);
    }
}
