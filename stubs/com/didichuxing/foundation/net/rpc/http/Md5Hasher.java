// Stand-in for the foundation SDK's Md5Hasher: collects sign parameters and hashes them.
package com.didichuxing.foundation.net.rpc.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class Md5Hasher {
    public static class Builder {
        private final TreeMap<String, String> params = new TreeMap<>();

        public Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public String get(String key) {
            return params.get(key);
        }

        /** MD5 hex of the parameters sorted by key, as "k=v&k2=v2". */
        public String build() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
