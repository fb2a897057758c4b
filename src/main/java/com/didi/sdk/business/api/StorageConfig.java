/*
 * An immutable holder: the constructor sets all four settings once and the getters only return
 * them. Nothing here checks storageType, so a value other than 1 or 2 passes through unchanged to
 * whatever builds the store.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/** How stores are made: storageType 2 is MMKV, 1 is SharedPreferences. */
public class StorageConfig {
    private final Application application;
    private final boolean debuggable;
    private final int storageType;
    private final boolean multiProcess;

    public StorageConfig(Application application, boolean debuggable, int storageType, boolean multiProcess) {
        this.application = application;
        this.debuggable = debuggable;
        this.storageType = storageType;
        this.multiProcess = multiProcess;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public int getStorageType() {
        return storageType;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }
}
