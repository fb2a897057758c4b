/*
 * A store reads and writes long values by key, with the caller choosing the fallback for getLong.
 */
package com.didi.sdk.business.api;

/** Named key-value stores. */
public interface StorageApi {
    interface KVStorage {
        long getLong(String key, long defaultValue);

        void putLong(String key, long value);
    }
}
