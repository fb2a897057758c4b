package com.didi.sdk.tools.utils

import java.io.Closeable

/**
 * Any exception from close is swallowed. The receiver is returned, and null stays null.
 */
fun Closeable?.closeQuietly(): Closeable? = this?.also { runCatching { it.close() } }
