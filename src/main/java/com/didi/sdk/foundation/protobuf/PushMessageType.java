package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.WireEnum;

/** Push payload types, the channel type each push listener receives (Wire enum shape). */
public enum PushMessageType implements WireEnum {
    kPushMessageTypeCommonMsgReq(1);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
