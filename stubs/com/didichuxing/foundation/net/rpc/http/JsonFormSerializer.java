// Stand-in for the foundation SDK's JsonFormSerializer: a map as an url-encoded form, non-scalar
// values as JSON.
package com.didichuxing.foundation.net.rpc.http;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JsonFormSerializer {
    private final Gson gson = new Gson();

    public InputStream serialize(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object v = e.getValue();
            String text = v == null ? "" : (v instanceof CharSequence || v instanceof Number || v instanceof Boolean)
                    ? v.toString() : gson.toJson(v);
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(text, "UTF-8"));
        }
        return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
