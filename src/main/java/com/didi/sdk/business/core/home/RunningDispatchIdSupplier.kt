/*
 * Exposes the handler's runningDispatchId as a no-argument Int function, reading the current value
 * on each invoke.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.core.home.HHHomeRepository.RequestHandler

class RunningDispatchIdSupplier(
    private val handler: RequestHandler
) : () -> Int {

    override fun invoke(): Int {
        return handler.runningDispatchId
    }
}
