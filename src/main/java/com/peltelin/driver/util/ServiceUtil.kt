package com.peltelin.driver.util

import android.content.Context

object ServiceUtil {
    /** The system service of that name, looked up on the given context. */
    @JvmStatic
    fun getSystemService(context: Context, name: String): Any? = context.getSystemService(name)
}
