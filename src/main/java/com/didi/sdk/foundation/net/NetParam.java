/*
 * Carries one request's settings from a Builder into a NetParam with final fields. The Builder
 * starts at GET on the MAIN thread, with common params and signing on. Its setters, several of
 * them aliases of one another, fill two insertion-ordered maps and the plain fields. build copies
 * the maps, so the Builder can be changed or reused afterwards without touching a NetParam already
 * built.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for NetRequestManager: either a full url, or a base url plus an api name. Query
 * parameters always go into the url; params go into the body of a POST and the query of a GET.
 */
public class NetParam {
    /**
     * build accepts any combination of url, baseUrl and apiName, including all of them null.
     */
    public final String url;
    public final String baseUrl;
    public final String apiName;
    public final NetRequestType requestType;
    public final ThreadType threadType;
    public final Map<String, Object> queryParams;
    public final Map<String, Object> params;
    public final String token;
    public final boolean addCommonParams;
    public final boolean sign;

    private NetParam(Builder b) {
        url = b.url;
        baseUrl = b.baseUrl;
        apiName = b.apiName;
        requestType = b.requestType;
        threadType = b.threadType;
        // Copies are taken here: after build, builder.addParam("a", 1) adds "a" to the Builder and
        // to later builds only.
        queryParams = new LinkedHashMap<>(b.queryParams);
        params = new LinkedHashMap<>(b.params);
        token = b.token;
        addCommonParams = b.addCommonParams;
        sign = b.sign;
    }

    public static class Builder {
        private String url;
        private String baseUrl;
        private String apiName;
        private NetRequestType requestType = NetRequestType.GET;
        private ThreadType threadType = ThreadType.MAIN;
        private final Map<String, Object> queryParams = new LinkedHashMap<>();
        private final Map<String, Object> params = new LinkedHashMap<>();
        private String token;
        private boolean addCommonParams = true;
        private boolean sign = true;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            return setBaseUrl(baseUrl);
        }

        public Builder hostUrl(String hostUrl) {
            return setBaseUrl(hostUrl);
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        /**
         * Sets apiName, the same as api and path; GET or POST is chosen only through
         * setRequestType or requestType.
         */
        public Builder setMethod(String apiName) {
            return setApiName(apiName);
        }

        public Builder api(String apiName) {
            return setApiName(apiName);
        }

        public Builder path(String apiName) {
            return setApiName(apiName);
        }

        public Builder setRequestType(NetRequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder requestType(NetRequestType requestType) {
            return setRequestType(requestType);
        }

        public Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        public Builder addQueryParameter(String key, Object value) {
            // Putting a key that is already present replaces its value but, in a LinkedHashMap,
            // keeps its first position.
            queryParams.put(key, value);
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder param(String key, Object value) {
            return addParam(key, value);
        }

        public Builder addParameters(Map<String, ?> values) {
            // A null map is ignored; keys already present take the new values.
            if (values != null) params.putAll(values);
            return this;
        }

        public Builder setParams(Map<String, ?> values) {
            // Replaces rather than merges: setParams(null) leaves params empty.
            params.clear();
            return addParameters(values);
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder addCommonParams(boolean add) {
            this.addCommonParams = add;
            return this;
        }

        public Builder sign(boolean sign) {
            this.sign = sign;
            return this;
        }

        public NetParam build() {
            // Each call makes a new NetParam with its own map copies, so one Builder can produce
            // several.
            return new NetParam(this);
        }
    }
}
