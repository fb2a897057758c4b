/*
 * Exposes the handler's running-dispatch check as a no-argument Boolean function, evaluated on
 * each call.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.core.home.HHHomeRepository.RequestHandler

class RunningDispatchFlagSupplier(private val handler: RequestHandler) : () -> Boolean {

    override fun invoke(): Boolean {
        return handler.hasRunningDispatch()
    }
}
