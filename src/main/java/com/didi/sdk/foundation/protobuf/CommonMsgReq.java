/*
 * Holds one immutable message with two optional fields, encoded and decoded by ADAPTER; a copy
 * comes from newBuilder, is changed with the Builder setters and becomes a message again through
 * build.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/** A "common" push message: a type code and its text (Wire 2.x message shape). */
public final class CommonMsgReq extends Message<CommonMsgReq, CommonMsgReq.Builder> {
    public static final ProtoAdapter<CommonMsgReq> ADAPTER = ProtoAdapter.newMessageAdapter(CommonMsgReq.class);

    /**
     * The constructor does not apply it: a field absent from the bytes stays null.
     */
    public static final Integer DEFAULT_RECOMMOND_TYPE = 0;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer recommond_type;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String recommond_msg;

    /**
     * unknownFields keeps the bytes of tags this class does not declare, so they survive a decode
     * followed by an encode.
     */
    public CommonMsgReq(Integer recommond_type, String recommond_msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.recommond_type = recommond_type;
        this.recommond_msg = recommond_msg;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.recommond_type = recommond_type;
        builder.recommond_msg = recommond_msg;
        return builder;
    }

    public static final class Builder extends Message.Builder<CommonMsgReq, Builder> {
        public Integer recommond_type;
        public String recommond_msg;

        public Builder recommond_type(Integer recommond_type) {
            this.recommond_type = recommond_type;
            return this;
        }

        public Builder recommond_msg(String recommond_msg) {
            this.recommond_msg = recommond_msg;
            return this;
        }

        @Override
        public CommonMsgReq build() {
            return new CommonMsgReq(recommond_type, recommond_msg, buildUnknownFields());
        }
    }
}
