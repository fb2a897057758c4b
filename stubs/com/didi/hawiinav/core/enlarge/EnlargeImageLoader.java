// Stand-in for the navigation SDK's junction picture loader.
package com.didi.hawiinav.core.enlarge;

public class EnlargeImageLoader {
    public static class Result {
    }
}
