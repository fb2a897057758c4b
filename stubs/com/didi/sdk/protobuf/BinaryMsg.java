// Stand-in for the push channel SDK's binary message.
package com.didi.sdk.protobuf;

public final class BinaryMsg {
    public final byte[] payload;

    public BinaryMsg(byte[] payload) {
        this.payload = payload;
    }
}
