/*
 * Gson adapter that reads a double from any JSON token: numbers pass through, booleans become 1.0
 * or 0.0, numeric strings are parsed, and null, unparsable strings and other tokens give 0.0 after
 * being consumed and logged.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DoubleAdapter : TypeAdapter<Double>() {

    override fun write(out: JsonWriter, value: Double?) {
        // Null is written as 0.0, never as JSON null.
        if (value == null) {
            out.value(DEFAULT_DOUBLE)
        } else {
            out.value(value)
        }
    }

    override fun read(`in`: JsonReader): Double? {
        return when (val token = `in`.peek()) {
            JsonToken.NUMBER -> `in`.nextDouble()

            JsonToken.NULL -> {
                GsonAdapter.logToken(TAG, "Double", token.toString(), `in`.path)
                `in`.nextNull()
                DEFAULT_DOUBLE
            }

            JsonToken.BOOLEAN -> {
                GsonAdapter.logToken(TAG, "Double", token.toString(), `in`.path)
                // True gives 1.0 and false gives 0.0.
                if (`in`.nextBoolean()) 1.0 else DEFAULT_DOUBLE
            }

            JsonToken.STRING -> {
                runCatching {
                    // "3.5" parses to 3.5, while "abc" throws NumberFormatException, which is
                    // logged and replaced by 0.0. The string is already consumed, so no skip is
                    // needed.
                    return `in`.nextString().toDouble()
                }.onFailure {
                    GsonAdapter.logToken(TAG, "Double", token.toString(), `in`.path)
                }.recoverCatching {
                    return DEFAULT_DOUBLE
                }
                    .getOrNull()
            }


            else -> {
                GsonAdapter.logToken(TAG, "Double", token.toString(), `in`.path)
                // skipValue consumes a whole array or object, so the reader ends up on the next
                // value.
                `in`.skipValue()
                DEFAULT_DOUBLE
            }
        }
    }

    companion object {
        private const val TAG = "DoubleAdapter -> "

        private const val DEFAULT_DOUBLE = 0.0
    }
}
