// Stand-in for the navigation SDK's string helper; isEmpty is an empty-string check.
package com.didi.hawaii.utils;

public final class Md5Hasher {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
