/*
 * Reads and writes longs in a private SharedPreferences file named by name.
 */
package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import com.didi.sdk.business.api.StorageApi

/** A named store kept in SharedPreferences. */
class SharedPreferencesStorage(
    name: String,
    context: Context,
    val debuggable: Boolean,
    val systemLog: Boolean
) : StorageApi.KVStorage {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        // apply updates memory at once and writes to disk in the background, returning no result.
        prefs.edit().putLong(key, value).apply()
    }
}
