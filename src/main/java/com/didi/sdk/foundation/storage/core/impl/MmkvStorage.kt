package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import com.didi.sdk.business.api.StorageApi
import com.tencent.mmkv.MMKV

/** A named store kept in MMKV (systemLog: the factory's log choice, kept for the store's owner). */
class MmkvStorage(name: String, context: Context, val systemLog: Boolean) : StorageApi.KVStorage {
    private val kv: MMKV

    init {
        MMKV.initialize(context)
        kv = MMKV.mmkvWithID(name)
    }

    override fun getLong(key: String, defaultValue: Long): Long = kv.decodeLong(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }
}
