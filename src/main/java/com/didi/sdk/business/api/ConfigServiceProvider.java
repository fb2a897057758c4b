package com.didi.sdk.business.api;

import java.util.HashMap;

/** Models of the config service. */
public interface ConfigServiceProvider {

    /** An API the config asks the app to call back: its URL and the parameters to send. */
    class ApiCallbackInfo {
        public String callbackUrl;
        public HashMap<String, Object> callbackParam;
    }
}
