/*
 * NetRequestManager sends POST to a post handler, every other type as GET.
 */
package com.didi.sdk.foundation.net.core

enum class NetRequestType {
    GET, POST
}
