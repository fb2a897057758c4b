package com.didi.sdk.business.core.safety.net

/** Envelope of the safety API's answers. */
class ApiResult<T> {
    var errno: Int = -1
    var errmsg: String? = null
    var data: T? = null
}
