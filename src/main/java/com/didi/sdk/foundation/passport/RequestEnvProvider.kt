/*
 * Supplies RequestEnv through the Supplier interface, calling RequestEnv.getInstance() on every
 * invoke and caching nothing here.
 */
package com.didi.sdk.foundation.passport

import app.callback.Supplier
import com.didi.sdk.business.api.RequestEnv

object RequestEnvProvider : Supplier<RequestEnv> {
    override fun invoke(): RequestEnv {
        return RequestEnv.getInstance()
    }

}
