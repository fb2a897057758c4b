/*
 * Holds a process-wide context and its resources, which initialize must set before any read.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.content.res.Resources

lateinit var appContext: Context

lateinit var appResource: Resources

fun initialize(context: Context) {
    appContext = context
    appResource = context.resources
}
