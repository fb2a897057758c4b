/*
 * Lambda-compatible interface turning a SecurityCallEntity into a SecurityCall.
 */
package app.rallator

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

fun interface SecurityCallConverter {
    fun convert(securityCallEntity: SecurityCallEntity): SecurityCall
}
