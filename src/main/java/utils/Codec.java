package utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Codec {
    private Codec() {
    }

    /** Percent-encodes UTF-8 text ("a b" -> "a%20b"); null -> "". */
    public static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Backslash-escapes quotes and backslashes so the value can sit in a quoted field. */
    public static String escape(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
