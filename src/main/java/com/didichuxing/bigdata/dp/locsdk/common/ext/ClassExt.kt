/*
 * Reports whether Class.forName can load a class named by this string.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

fun String.isClassExists(): Boolean {
    var result: Boolean = true
    try {
        Class.forName(this)
    } catch (e: ClassNotFoundException) {
        result = false
    }
    return result
}
