package com.sdk.address.util

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Tells a failed connection from a failed answer. */
object NetworkErrorChecker {
    @JvmStatic
    fun isNetworkError(e: IOException?): Boolean =
        e is UnknownHostException || e is ConnectException || e is SocketTimeoutException
}
