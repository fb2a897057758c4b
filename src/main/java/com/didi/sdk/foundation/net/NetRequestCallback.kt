package com.didi.sdk.foundation.net

/**
 * Result of a request sent through NetRequestManager. The body is parsed into T (the callback's
 * type argument); transport, HTTP and parse failures arrive in onReceiveError.
 */
interface NetRequestCallback<T> {
    fun onReceiveResponse(id: String?, response: T?)

    fun onReceiveError(id: String?, response: BaseNetResponse?)
}
