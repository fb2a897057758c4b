/*
 * Exposes an on/off flag plus a nullable name and zone for IDC.
 */
package com.didi.sdk.foundation.net.core.initconfig

interface INetIDCConfig {
    fun isIdcEnabled(): Boolean
    fun idcName(): String?
    fun idcZone(): String?
}
