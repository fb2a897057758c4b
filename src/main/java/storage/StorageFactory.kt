/*
 * Contract for creating a named key-value store, either by name alone or with an extra systemLog
 * flag.
 */
package storage

import com.didi.sdk.business.api.StorageApi

/** Makes named key-value stores. */
interface StorageFactory {
    fun createStorage(name: String): StorageApi.KVStorage

    fun createStorage(name: String, systemLog: Boolean): StorageApi.KVStorage
}
