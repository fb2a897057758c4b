/*
 * Every getter reads one parsed JsonObject, and update swaps in a whole new one. Null, unparsable
 * or non-object JSON becomes an empty object, so the getters then return their defaults or null.
 */
package com.didi.sdk.business.config

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Type

/** The business config the server last sent (a JSON object), read by key; [update] replaces it. */
class BizServerConfigCache(json: String? = null) {
    @Volatile
    private var config: JsonObject = parse(json)

    fun update(json: String?) {
        config = parse(json)
    }

    /**
     * A non-number value falls back, so {"a":"x"} gives 0. asInt truncates a fraction, so 2.7
     * gives 2.
     */
    fun getInt(key: String, default: Int = 0): Int = primitive(key)?.takeIf { it.isNumber }?.asInt ?: default

    fun getLong(key: String, default: Long): Long = primitive(key)?.takeIf { it.isNumber }?.asLong ?: default

    /**
     * Any primitive becomes text, so 5 gives "5" and true gives "true". An object, array or JSON
     * null gives null.
     */
    fun getString(key: String): String? = primitive(key)?.asString

    fun getJsonObject(key: String): JsonObject? = config.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    /**
     * Each call builds a new Gson and converts the raw element into the requested type.
     */
    fun getConfig(key: String, type: Type): Any? = config.get(key)?.let { Gson().fromJson<Any>(it, type) }

    private fun primitive(key: String) = config.get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

    private fun parse(json: String?): JsonObject = try {
        JsonParser.parseString(json ?: "{}").takeIf(JsonElement::isJsonObject)?.asJsonObject ?: JsonObject()
    } catch (e: RuntimeException) {
        JsonObject()
    }
}
