/*
 * Checks the lenient JSON adapters: BooleanAdapter on its own, and GsonAdapter.gson reading and
 * writing Flags. parse puts three raw tokens into one object and returns b, d and f in that order.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.foundation.net.json.BooleanAdapter
import com.didi.sdk.foundation.net.json.GsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

class Flags {
    var b: Boolean? = null
    var d: Double? = null
    var f: Float? = null
}

/** The lenient adapters as the net layer parses responses with them. */
@RunWith(RobolectricTestRunner::class)
class JsonAdaptersTest {
    private fun parse(b: String, d: String, f: String) =
        GsonAdapter.gson.fromJson("""{"b":$b,"d":$d,"f":$f}""", Flags::class.java).let { listOf(it.b, it.d, it.f) }

    @Test
    fun booleanReadsNumbersAndDropsOddTokens() {
        // Worked cases: 2 reads true, while null, 0.5 and a quoted "true" all read false.
        assertEquals(listOf(true, false, true, false, false), listOf("true", "null", "2", "0.5", "\"true\"").map { BooleanAdapter().fromJson(it) })
        assertEquals(true, parse("2.7", "0", "0")[0])
        assertEquals(false, parse("{\"x\":1}", "0", "0")[0])
    }

    @Test
    fun doubleAndFloatReadNumbersStringsAndBooleans() {
        assertEquals(listOf(false, 3.0, 2.5f), parse("null", "3", "2.5"))
        assertEquals(listOf(false, 1.0, 0f), parse("null", "true", "false"))
        assertEquals(listOf(false, 3.5, 2.5f), parse("null", "\"3.5\"", "\"2.5\""))
        assertEquals(listOf(false, 0.0, 0f), parse("null", "\"abc\"", "\"x\""))
        // An array such as [1] reads as 0.0, while 1e40 overflows a Float to positive infinity.
        assertEquals(listOf(false, 0.0, Float.POSITIVE_INFINITY), parse("null", "[1]", "1e40"))
    }

    @Test
    fun writesNullsAsDefaults() {
        // serializeNulls on a copy of gson shows that null fields are written as false and 0.0
        // rather than left out.
        assertEquals("""{"b":false,"d":0.0,"f":0.0}""", GsonAdapter.gson.newBuilder().serializeNulls().create().toJson(Flags()))
    }
}
