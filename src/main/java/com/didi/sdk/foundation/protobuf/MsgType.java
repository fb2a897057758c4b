package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.WireEnum;

/** Top-level push message types (Wire enum shape). */
public enum MsgType implements WireEnum {
    kMsgTypeAppPushMessageReq(1);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
