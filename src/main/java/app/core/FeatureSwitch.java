/*
 * Looks up named feature switches through the Apollo SDK; each lookup passes the key and true, and
 * returns the boolean read from the result.
 */
package app.core;

import androidx.annotation.RestrictTo;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FeatureSwitch {

    /**
     * mmap 写日志的开关Key
     */
    public static String logging_mmap_write = "logging_mmap_write";

    /**
     * 开关是否打开，默认开关是打开的
     *
     * @param key 开关Key
     * @return 开关是否打开
     */
    public static boolean isFeatureEnabled(String key) {
        return Apollo.twohundredfortyeightakoprqxcj(key, true).twohundredfortyeightjdjtlsnya();
    }
}
