package com.kf.universal.pay.sdk.method.model;

/** How a bill line acts. */
public final class ActionType {
    public static final int ACTION_TYPE_NORMAL = 0;
    public static final int ACTION_TYPE_EXPLAIN = 1;

    private ActionType() {
    }
}
