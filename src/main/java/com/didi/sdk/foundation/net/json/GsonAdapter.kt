/*
 * Holds the Gson that NetRequestManager parses bodies with, and a warning helper.
 */
package com.didi.sdk.foundation.net.json

import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The net layer's Gson: lenient Boolean/Double/Float reads, each odd token logged through the net log outlet. */
object GsonAdapter {
    /**
     * Each adapter is registered for both the boxed and the primitive class, since Gson matches
     * adapters by exact type.
     */
    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(java.lang.Boolean::class.java, BooleanAdapter())
        .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter())
        .registerTypeAdapter(java.lang.Double::class.java, DoubleAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
        .registerTypeAdapter(java.lang.Float::class.java, FloatAdapter())
        .registerTypeAdapter(Float::class.javaPrimitiveType, FloatAdapter())
        .create()

    /**
     * Tag and type are joined with no space: (Gson, Boolean, STRING, $.a) logs GsonBoolean
     * unexpected STRING at $.a.
     */
    @JvmStatic
    fun logToken(tag: String, type: String, token: String, path: String) {
        NetSpiDepsApi.logWarning("$tag$type unexpected $token at $path")
    }
}
