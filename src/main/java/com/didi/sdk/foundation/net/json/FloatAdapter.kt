/*
 * Gson adapter that reads a float from any JSON token: numbers pass through, booleans become 1 or
 * 0, numeric strings are parsed, and null, unparsable strings and other tokens give 0 after being
 * consumed and logged.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatAdapter : TypeAdapter<Float>() {

    override fun write(out: JsonWriter, value: Float?) {
        // Null is written as 0, never as JSON null.
        if (value == null) {
            out.value(DEFAULT_FLOAT)
        } else {
            out.value(value)
        }
    }

    override fun read(`in`: JsonReader): Float? {
        return when (val token = `in`.peek()) {
            // The number is read as a double and then narrowed, so a value such as 1e39, beyond
            // Float range, becomes infinity.
            JsonToken.NUMBER -> `in`.nextDouble().toFloat()

            JsonToken.NULL -> {
                GsonAdapter.logToken(TAG, "Float", token.toString(), `in`.path)
                `in`.nextNull()
                DEFAULT_FLOAT
            }

            JsonToken.BOOLEAN -> {
                GsonAdapter.logToken(TAG, "Float", token.toString(), `in`.path)
                if (`in`.nextBoolean()) 1F else DEFAULT_FLOAT
            }

            JsonToken.STRING -> {
                runCatching {
                    // The string is parsed as a double and narrowed, so "abc" throws and falls
                    // back to 0 after logging.
                    return `in`.nextString().toDouble().toFloat()
                }.onFailure {
                    GsonAdapter.logToken(TAG, "Float", token.toString(), `in`.path)
                }.recoverCatching {
                    return DEFAULT_FLOAT
                }
                    .getOrNull()
            }


            else -> {
                GsonAdapter.logToken(TAG, "Float", token.toString(), `in`.path)
                `in`.skipValue()
                DEFAULT_FLOAT
            }
        }
    }

    companion object {
        private const val TAG = "FloatAdapter -> "

        private const val DEFAULT_FLOAT = 0F
    }
}
