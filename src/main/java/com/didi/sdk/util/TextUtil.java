package com.didi.sdk.util;

/** Text checks of the sign-in config. */
public class TextUtil {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return com.didi.sdk.tools.utils.TextUtil.isEmpty(s);
    }
}
