// Stand-in for the face-auth protocol (diface): a request's fields and the extras added to it.
package com.didi.security.diface.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthCheckParam {
    public String token;
    public int bizCode;
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public AuthCheckParam buildExtra(String key, Object value) {
        extra.put(key, value);
        return this;
    }
}
