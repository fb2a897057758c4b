package com.kf.universal.pay.sdk.method.model;

/** The bill's parts. */
public class PayBillDetail {
    public ExplainInfo explainInfo;

    /** A fee explain line. */
    public static class ExplainInfo {
        public String text;
        public int scene;
        public int type;
        public String url;
        public String iconUrl;
    }
}
