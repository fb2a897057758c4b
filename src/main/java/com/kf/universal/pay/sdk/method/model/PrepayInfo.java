package com.kf.universal.pay.sdk.method.model;

/** The prepay answer that a pay method starts from. */
public class PrepayInfo {
    public UnionPayParams unionPayParams;

    /** The card-union channel's order. */
    public static class UnionPayParams {
        public String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
