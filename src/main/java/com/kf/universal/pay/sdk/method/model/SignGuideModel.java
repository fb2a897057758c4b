package com.kf.universal.pay.sdk.method.model;

/** A sign-up guide entry of the pay-with-guide list. */
public class SignGuideModel {
    public int channelId;
    public String title;
}
