package com.didi.sdk.foundation.protobuf;

/** Which app a map request comes from. */
public enum SourceType {
    SourceTypeHonghu
}
