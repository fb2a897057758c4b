// Stand-in for the map SDK's (hawaii) URL helper: a file name made from a URL (characters unsafe in
// file names become '_').
package com.didi.hawaii.utils;

public final class UrlHelper {
    private UrlHelper() {
    }

    public static String toFileName(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
