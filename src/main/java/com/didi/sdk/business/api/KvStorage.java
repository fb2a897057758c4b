/*
 * Caches one store per name under the object's lock, asking the factory only on the first request
 * for each name.
 */
package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

import storage.StorageFactory;

/** Opens named stores through the storage factory the program hands in at start; one per name. */
public class KvStorage {
    private static final KvStorage INSTANCE = new KvStorage();
    private final Map<String, StorageApi.KVStorage> stores = new HashMap<>();
    private StorageFactory factory;

    public static KvStorage getInstance() {
        return INSTANCE;
    }

    public synchronized void setFactory(StorageFactory factory) {
        this.factory = factory;
        // Clearing makes later lookups build fresh stores from the new factory instead of
        // returning ones made by the old factory.
        stores.clear();
    }

    public synchronized StorageApi.KVStorage getStorage(String name) {
        StorageApi.KVStorage store = stores.get(name);
        if (store == null) {
            // setFactory must run first; with no factory set, this line throws a
            // NullPointerException.
            store = factory.createStorage(name);
            stores.put(name, store);
        }
        return store;
    }

    public StorageApi.KVStorage getEntry(String name) {
        return getStorage(name);
    }
}
