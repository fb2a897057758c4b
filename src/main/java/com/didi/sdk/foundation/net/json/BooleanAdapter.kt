/*
 * Gson adapter that reads a boolean leniently: true and false pass through, a number maps to
 * whether its integer part is non-zero, and null or any other token is consumed and becomes false,
 * with each fallback logged through GsonAdapter.logToken.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanAdapter : TypeAdapter<Boolean>() {

    override fun read(`in`: JsonReader): Boolean? {
        return when (val token = `in`.peek()) {
            JsonToken.BOOLEAN -> `in`.nextBoolean()

            JsonToken.NULL -> {
                GsonAdapter.logToken(TAG, "Boolean", token.toString(), `in`.path)
                `in`.nextNull()
                DEFAULT_BOOLEAN
            }

            // Tries the number as int, then as double, then skips it and uses the default
            JsonToken.NUMBER -> runCatching {
                GsonAdapter.logToken(TAG, "Boolean", "$token-> try int", `in`.path)
                // A non-integral number such as 2.7 makes nextInt throw and moves on to the double
                // attempt; because runCatching is inline, this return leaves read directly.
                return `in`.nextInt() != 0
            }.onFailure { intError ->
                GsonAdapter.logToken(TAG, "Int", "$token-> try double", "${`in`.path} ${intError.localizedMessage}")
            }
                .recoverCatching {
                    // Truncation decides the result: 2.7 gives 2 and true, while 0.5 gives 0 and
                    // false.
                    return `in`.nextDouble().toInt() != 0
                }.getOrElse { doubleError ->
                    GsonAdapter.logToken(TAG, "Int", "$token-> try default", "${`in`.path} ${doubleError.localizedMessage}")
                    `in`.skipValue()
                    return DEFAULT_BOOLEAN
                }

            else -> {
                // A string, even "true", is skipped here and read as false; skipValue consumes
                // arrays and objects whole.
                `in`.skipValue()
                GsonAdapter.logToken(TAG, "Boolean", token.toString(), `in`.path)
                DEFAULT_BOOLEAN
            }
        }
    }

    override fun write(out: JsonWriter, value: Boolean?) {
        // Null is written as false, so the output never holds JSON null for this type.
        if (value == null) {
            out.value(DEFAULT_BOOLEAN)
        } else {
            out.value(value)
        }
    }

    companion object {
        private const val TAG = "BooleanAdapter -> "

        private const val DEFAULT_BOOLEAN = false
    }
}
