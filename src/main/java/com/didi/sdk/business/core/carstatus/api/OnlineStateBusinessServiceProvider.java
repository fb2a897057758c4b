package com.didi.sdk.business.core.carstatus.api;

/** Models of the online-state service: the set-online-status response and the end-off parameters. */
public interface OnlineStateBusinessServiceProvider {

    class SetOnlineStatusResponse {
        public static class InterceptData {
            public int type;
        }

        public static class SetOnlineStatusData {
            public String left_url;
            public String right_url;
        }
    }

    class EndOffParams {
        public static EndOffParams create() {
            return new EndOffParams();
        }
    }
}
