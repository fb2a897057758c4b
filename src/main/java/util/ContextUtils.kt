package util

import android.content.Context

/** The package name of the app the context belongs to. */
fun getPackageName(context: Context): String = context.packageName
