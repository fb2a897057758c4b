// Stand-in for the remote-config (Apollo) SDK: a log record (key/value entries) for its log delegate.
package com.didichuxing.apollo.sdk.log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApolloLog {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public ApolloLog put(String key, Object value) {
        entries.put(key, value);
        return this;
    }

    public Set<Map.Entry<String, Object>> getEntrySet() {
        return entries.entrySet();
    }
}
